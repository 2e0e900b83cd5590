package video;

import mediacore.ParseFailureException;

import java.util.ArrayList;
import java.util.List;

import mediautil.ByteArrayReader;
import mediautil.CodecDataUtil;
import mediautil.NalUnitParser;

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
     * Reads a 16-bit length, then that many bytes; the reader is left just past the unit.
     */
    private static byte[] readNalUnit(ByteArrayReader buffer) {
        int length = buffer.readUnsignedShort();
        int position = buffer.getPosition();
        buffer.skipBytes(length);
        return CodecDataUtil.buildNalUnit(buffer.getData(), position, length);
    }

    public static AvcDecoderConfig parse(ByteArrayReader buffer) throws ParseFailureException {
        int parsedHeight;
        int parsedWidth;
        float parsedRatio;
        String codecString;
        try {
            // Skips the four header bytes that precede the length-size byte.
            buffer.skipBytes(4);
            // The low two bits hold the size minus one; for example, 0xFF gives 3 + 1 = 4 bytes.
            int nalUnitLengthSize = (buffer.readUnsignedByte() & 0x03) + 1;
            // A NAL unit length field of 3 bytes is not supported
            if (nalUnitLengthSize == 3) {
                throw new IllegalStateException();
            }
            // Sequence parameter sets are added before picture parameter sets, so index 0 is the
            // first SPS whenever any exist.
            List initializationData = new ArrayList();
            // Only the low five bits carry the count; for example, 0xE1 gives 1.
            int numSequenceParameterSets = buffer.readUnsignedByte() & 0x1f;
            for (int index = 0; index < numSequenceParameterSets; index++) {
                initializationData.add(readNalUnit(buffer));
            }
            // Unlike the SPS count, the picture parameter set count uses the whole byte.
            int numPictureParameterSets = buffer.readUnsignedByte();
            for (int index = 0; index < numPictureParameterSets; index++) {
                initializationData.add(readNalUnit(buffer));
            }
            // Only the first SPS sets size, aspect ratio and codec string; with none, -1, 1.0 and
            // null mark them as unknown.
            if (numSequenceParameterSets > 0) {
                byte[] firstSequenceData = (byte[]) initializationData.get(0);
                NalUnitParser.SequenceParameterSet parsedSps = NalUnitParser.parseSps(firstSequenceData, nalUnitLengthSize, firstSequenceData.length);
                parsedWidth = parsedSps.width;
                parsedHeight = parsedSps.height;
                codecString = CodecDataUtil.buildAvcCodecString(parsedSps.profile, parsedSps.constraintFlags, parsedSps.level);
                parsedRatio = parsedSps.pixelAspectRatio;
            } else {
                parsedHeight = -1;
                parsedWidth = -1;
                parsedRatio = 1.0f;
                codecString = null;
            }
            return new AvcDecoderConfig(initializationData, nalUnitLengthSize, parsedWidth, parsedHeight, parsedRatio, codecString);
        } catch (ArrayIndexOutOfBoundsException exception) {
            throw new ParseFailureException("Error parsing AVC config", exception);
        }
    }
}
