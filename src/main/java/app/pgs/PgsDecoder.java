/*
 * Decodes PGS bitmap subtitle samples into ExoPlayer cues. A sample is inflated first if it looks
 * compressed, then read as a run of segments, each a type byte and a 16-bit length. Palette,
 * picture and presentation segments fill a shared PgsState, and an end-of-display-set segment
 * turns that state into one bitmap cue and clears it. The state is also reset at the start of
 * every decode call, so a cue only comes out when all of a display set's segments are in the same
 * sample.
 */
package app.pgs;

import android.graphics.Bitmap;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.Inflater;

/**
 * A {@link SimpleSubtitleDecoder} for PGS subtitles.
 */
public final class PgsDecoder extends SimpleSubtitleDecoder {

    /**
     * Holds the current sample; after a successful inflate it is repointed at the inflated bytes.
     */
    private final ParsableByteArray buffer;
    /**
     * Receives inflated bytes; its backing array becomes buffer's data when inflation succeeds.
     */
    private final ParsableByteArray inflatedBuffer;
    private final PgsState pgsState;

    /**
     * Created on the first compressed sample and reused for later ones.
     */
    private Inflater inflater;

    public PgsDecoder() {
        super("PgsDecoder");
        buffer = new ParsableByteArray();
        inflatedBuffer = new ParsableByteArray();
        pgsState = new PgsState();
    }

    private void inflateIfCompressed(ParsableByteArray buffer) {
        // A sample whose first byte is 0x78 is treated as compressed; an empty sample or any other
        // first byte is parsed as it is.
        if (buffer.bytesLeft() <= 0 || buffer.peekUnsignedByte() != 0x78) {
            return;
        }
        if (inflater == null) {
            inflater = new Inflater();
        }
        // If inflation fails, buffer keeps the original bytes and parsing goes on with them.
        if (Util.inflate(buffer, inflatedBuffer, inflater)) {
            buffer.reset(inflatedBuffer.getData(), inflatedBuffer.limit());
        }
    }

    private static Cue readSegment(ParsableByteArray buffer, PgsState pgsState) {
        int limit = buffer.limit();
        int segmentType = buffer.readUnsignedByte();
        int segmentLength = buffer.readUnsignedShort();
        int nextSegmentStartPosition = buffer.getPosition() + segmentLength;

        Cue cue = null;
        // A length that runs past the end of the data means a truncated segment; moving to the
        // limit ends the decode loop.
        if (nextSegmentStartPosition > limit) {
            buffer.setPosition(limit);
        } else {
            switch (segmentType) {
                case 20: // Palette
                    pgsState.parsePalette(buffer, segmentLength);
                    break;
                case 21: // Bitmap picture
                    pgsState.parseObject(buffer, segmentLength);
                    break;
                case 22: // Presentation
                    pgsState.parsePresentation(buffer, segmentLength);
                    break;
                case 128: // End of display set
                    cue = pgsState.buildCue();

                    // Reset the state to be ready to start receiving the next cue.
                    pgsState.reset();
                    break;
                default:
                    // Do nothing.
                    break;
            }
            // Jumping to the computed start keeps segments aligned however much the parser
            // consumed, including early returns and unknown types.
            buffer.setPosition(nextSegmentStartPosition);
        }

        return cue;
    }

    @Override
    protected Subtitle decode(byte[] data, int size, boolean reset) {
        buffer.reset(data, size);
        inflateIfCompressed(buffer);
        pgsState.reset();
        List<Cue> cues = new ArrayList<>();
        // Three bytes is the smallest segment header, so fewer trailing bytes are ignored.
        while (buffer.bytesLeft() >= 3) {
            Cue cue = readSegment(buffer, pgsState);
            if (cue != null) {
                cues.add(cue);
            }
        }
        return new PgsSubtitle(Collections.unmodifiableList(cues));
    }

    /**
     * Collects one display set (palette, pixel data, bitmap and video sizes, position) until
     * buildCue consumes it.
     */
    private static final class PgsState {

        /**
         * Run-length coded pixel bytes: the limit is the expected size and the position is how
         * much has arrived so far.
         */
        private final ParsableByteArray objectData;
        private final int[] palette;

        private int bitmapWidth;
        private int bitmapHeight;
        private int videoWidth;
        private int videoHeight;
        private int positionX;
        private int positionY;
        private boolean paletteFound;

        public PgsState() {
            objectData = new ParsableByteArray();
            palette = new int[256];
        }

        private void parseObject(ParsableByteArray buffer, int segmentLength) {
            if (segmentLength < 4) {
                return;
            }
            // The first four bytes end with a flags byte; the three before it are skipped.
            buffer.skipBytes(3);
            // The first fragment also carries the data size and the bitmap dimensions.
            boolean isBaseFragment = (buffer.readUnsignedByte() & 0x80) != 0;
            segmentLength -= 4;
            if (isBaseFragment) {
                if (segmentLength < 7) {
                    return;
                }
                // The size counts the four width and height bytes, so 1004 leaves room for 1000
                // bytes of pixel data. A new first fragment discards any data collected before it.
                int bufferLength = buffer.readUnsignedInt24();
                if (bufferLength < 4) {
                    return;
                }
                bitmapWidth = buffer.readUnsignedShort();
                bitmapHeight = buffer.readUnsignedShort();
                objectData.reset(bufferLength - 4);
                segmentLength -= 7;
            }
            int position = objectData.getPosition();
            int limit = objectData.limit();
            // Nothing is copied until a first fragment has set a size, or once that size is full.
            if (position >= limit || segmentLength <= 0) {
                return;
            }
            // Bytes beyond the declared size are not stored; readSegment skips them through the
            // segment length.
            int bytesToRead = Math.min(segmentLength, limit - position);
            buffer.readBytes(objectData.getData(), position, bytesToRead);
            objectData.setPosition(position + bytesToRead);
        }

        private void parsePresentation(ParsableByteArray buffer, int segmentLength) {
            // 19 bytes are needed: two sizes, eleven skipped bytes and two position values, each
            // value two bytes.
            if (segmentLength < 19) {
                return;
            }
            videoWidth = buffer.readUnsignedShort();
            videoHeight = buffer.readUnsignedShort();
            // Skip the fields between the video size and the position.
            buffer.skipBytes(11);
            positionX = buffer.readUnsignedShort();
            positionY = buffer.readUnsignedShort();
        }

        private void parsePalette(ParsableByteArray buffer, int segmentLength) {
            // Two header bytes plus five per entry, so segmentLength / 5 is the entry count; 12
            // bytes give 2 entries.
            if (segmentLength % 5 != 2) {
                return;
            }

            buffer.skipBytes(2);
            // Indices this palette does not list become 0, which is fully transparent.
            Arrays.fill(palette, 0);

            int entryCount = segmentLength / 5;
            for (int i = 0; i < entryCount; i++) {
                int index = buffer.readUnsignedByte();
                int y =
                        buffer.readUnsignedByte();
                int cr =
                        buffer.readUnsignedByte();
                int cb =
                        buffer.readUnsignedByte();
                int a =
                        buffer.readUnsignedByte();
                // Converts Y, Cr and Cb to clamped RGB and packs it with alpha as ARGB; Y=128,
                // Cr=128, Cb=128, A=255 gives 0xFF808080.
                double yD = y;
                double crD = cr - 128;
                double cbD = cb - 128;
                palette[index] =
                        (a << 24)
                                | (Util.constrainValue((int) (yD + (1.402 * crD)), 0, 255) << 16)
                                | (Util.constrainValue((int) (yD - (0.34414 * cbD) - (0.71414 * crD)), 0, 255)
                                << 8)
                                | Util.constrainValue((int) (yD + (1.772 * cbD)), 0, 255);
            }
            paletteFound = true;
        }

        public Cue buildCue() {
            // Returns null unless the sizes are set, all object data has arrived, a palette was
            // seen and the pixel count fits an int array.
            if (bitmapWidth == 0
                    || bitmapHeight == 0
                    || videoWidth == 0
                    || videoHeight == 0
                    || objectData.limit() == 0
                    || objectData.getPosition() != objectData.limit()
                    || !paletteFound
                    || (long) bitmapWidth * bitmapHeight > Integer.MAX_VALUE) {
                return null;
            }

            objectData.setPosition(0);
            int[] colors = new int[bitmapWidth * bitmapHeight];
            int colorsIndex = 0;
            while (colorsIndex < colors.length && objectData.bytesLeft() > 0) {
                int colorIndex = objectData.readUnsignedByte();
                // A nonzero byte is one pixel of that palette colour.
                if (colorIndex != 0) {
                    colors[colorsIndex++] = palette[colorIndex];
                } else {
                    if (objectData.bytesLeft() <= 0) {
                        break;
                    }
                    int switchBits = objectData.readUnsignedByte();
                    // A zero flags byte adds no pixels. Bit 0x40 makes a 14-bit length with the
                    // next byte, and bit 0x80 means a colour index follows, otherwise the colour
                    // is 0. So 00 85 03 writes 5 pixels of palette[3], and 00 C1 02 05 writes 258
                    // pixels of palette[5].
                    if (switchBits != 0) {
                        int extraBytes = ((switchBits & 0x40) == 0 ? 0 : 1) + ((switchBits & 0x80) == 0 ? 0 : 1);
                        if (objectData.bytesLeft() < extraBytes) {
                            break;
                        }
                        int runLength = (switchBits & 0x40) == 0 ? (switchBits & 0x3F)
                                : (((switchBits & 0x3F) << 8) | objectData.readUnsignedByte());
                        int color = (switchBits & 0x80) == 0 ? 0 : palette[objectData.readUnsignedByte()];
                        // Runs are clipped at the array's end; pixels never written stay 0, which
                        // is transparent.
                        int runEnd = Math.min(colors.length, colorsIndex + runLength);
                        Arrays.fill(colors, colorsIndex, runEnd, color);
                        colorsIndex = runEnd;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(colors, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

            // Position and size are fractions of the video size, with the bitmap's top-left as the
            // anchor; positionX 480 with videoWidth 1920 gives 0.25.
            return new Cue.Builder()
                    .setBitmap(bitmap)
                    .setPosition((float) positionX / videoWidth)
                    .setPositionAnchor(Cue.ANCHOR_TYPE_START)
                    .setLine((float) positionY / videoHeight, Cue.LINE_TYPE_FRACTION)
                    .setLineAnchor(Cue.ANCHOR_TYPE_START)
                    .setSize((float) bitmapWidth / videoWidth)
                    .setBitmapHeight((float) bitmapHeight / videoHeight)
                    .build();
        }

        /**
         * The palette array is left as it is; clearing paletteFound stops it being used until a
         * new palette segment refills it.
         */
        public void reset() {
            videoWidth = 0;
            videoHeight = 0;
            positionX = 0;
            positionY = 0;
            bitmapWidth = 0;
            bitmapHeight = 0;
            objectData.reset(0);
            paletteFound = false;
        }
    }

}
