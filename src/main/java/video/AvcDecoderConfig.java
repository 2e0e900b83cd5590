/*
 * Parses an AVC decoder configuration record. parse skips the leading header bytes, reads the NAL
 * length size, then collects each sequence and picture parameter set as a standalone NAL unit in
 * read order. The first sequence set, if present, supplies width, height, pixel ratio and codec
 * string, and out-of-bounds reads surface as ParserException.
 */
package video;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.CodecSpecificDataUtil;
import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.List;

public final class AvcDecoderConfig {
    public final String codecs;
    public final int height;
    public final List initializationData;
    public final int nalUnitLengthSize;
    public final float pixelAspectRatio;
    public final int width;

    private AvcDecoderConfig(List list, int lengthSize, int widthValue, int heightValue, float ratio, String codecString) {
        this.initializationData = list;
        this.nalUnitLengthSize = lengthSize;
        this.width = widthValue;
        this.height = heightValue;
        this.pixelAspectRatio = ratio;
        this.codecs = codecString;
    }

    /**
     * Reads a 16-bit big-endian length, notes where the payload starts, advances past it, and
     * returns that payload rebuilt as a separate NAL unit.
     */
    private static byte[] readNalUnit(ParsableByteArray buffer) {
        int length = buffer.readUnsignedShort();
        int position = buffer.getPosition();
        buffer.skipBytes(length);
        return CodecSpecificDataUtil.buildNalUnit(buffer.getData(), position, length);
    }

    public static AvcDecoderConfig parse(ParsableByteArray buffer) throws ParserException {
        int parsedHeight;
        int parsedWidth;
        float parsedRatio;
        String codecString;
        try {
            buffer.skipBytes(4);
            // The low two bits hold the length size minus one, so 0 to 3 map to 1 to 4 bytes; a
            // byte of 0xFF gives 4.
            int nalUnitLengthSize = (buffer.readUnsignedByte() & 0x03) + 1;
            // A NAL unit length field of 3 bytes is not supported
            if (nalUnitLengthSize == 3) {
                throw new IllegalStateException();
            }
            List initializationData = new ArrayList();
            // Only the low five bits count the sequence sets, while the picture set count below
            // uses the whole byte.
            int numSequenceParameterSets = buffer.readUnsignedByte() & 0x1f;
            for (int index = 0; index < numSequenceParameterSets; index++) {
                initializationData.add(readNalUnit(buffer));
            }
            int numPictureParameterSets = buffer.readUnsignedByte();
            for (int index = 0; index < numPictureParameterSets; index++) {
                initializationData.add(readNalUnit(buffer));
            }
            if (numSequenceParameterSets > 0) {
                // Index 0 is the first sequence set because all sequence sets were added before
                // the picture sets.
                byte[] firstSequenceData = (byte[]) initializationData.get(0);
                NalUnitUtil.SpsData parsedSps = NalUnitUtil.parseSpsNalUnit(firstSequenceData, nalUnitLengthSize, firstSequenceData.length);
                parsedWidth = parsedSps.width;
                parsedHeight = parsedSps.height;
                codecString = CodecSpecificDataUtil.buildAvcCodecString(parsedSps.profileIdc, parsedSps.constraintsFlagsAndReservedZero2Bits, parsedSps.levelIdc);
                parsedRatio = parsedSps.pixelWidthAspectRatio;
            } else {
                // Without a sequence set the dimensions stay unknown as -1, the ratio defaults to
                // square and no codec string is built.
                parsedHeight = -1;
                parsedWidth = -1;
                parsedRatio = 1.0f;
                codecString = null;
            }
            return new AvcDecoderConfig(initializationData, nalUnitLengthSize, parsedWidth, parsedHeight, parsedRatio, codecString);
        } catch (ArrayIndexOutOfBoundsException exception) {
            throw new ParserException("Error parsing AVC config", exception);
        }
    }
}
