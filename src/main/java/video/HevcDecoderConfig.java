/*
 * Parses an HEVC decoder configuration record into one initialization buffer holding all parameter
 * set NAL units, each preceded by a start code, plus the NAL length size and a codec string. A
 * first pass walks the arrays only to total the output size, the position is reset, and a second
 * pass copies the units and derives the codec string from a type-33 array. Out-of-bounds reads
 * become ParserException.
 */
package video;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.CodecSpecificDataUtil;
import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.ParsableNalUnitBitArray;

import java.util.Collections;
import java.util.List;

public final class HevcDecoderConfig {
    public final String codecs;
    public final List initializationData;
    public final int nalUnitLengthSize;

    private HevcDecoderConfig(List list, int lengthSize, String codecString) {
        this.initializationData = list;
        this.nalUnitLengthSize = lengthSize;
        this.codecs = codecString;
    }

    public static HevcDecoderConfig parse(ParsableByteArray buffer) throws ParserException {
        try {
            // Skips 21 header bytes to reach the byte whose low two bits give the NAL length size
            // minus one.
            buffer.skipBytes(21);
            int nalUnitLengthSize = buffer.readUnsignedByte() & 0x03;
            int arrayCount = buffer.readUnsignedByte();
            int offset = buffer.getPosition();
            int nalUnitSizeBytes = 0;
            // First pass: compute the total size of all NAL units with start codes
            for (int i = 0; i < arrayCount; i++) {
                buffer.skipBytes(1);
                int nalCount = buffer.readUnsignedShort();
                for (int j = 0; j < nalCount; j++) {
                    int nalSize = buffer.readUnsignedShort();
                    // Each unit adds 4 bytes for its start code, so two units of 24 and 8 bytes
                    // total 40.
                    nalUnitSizeBytes += nalSize + 4;
                    buffer.skipBytes(nalSize);
                }
            }
            // Rewinding to the first array lets the second pass reread the same units.
            buffer.setPosition(offset);
            byte[] concatenatedNalUnits = new byte[nalUnitSizeBytes];
            int writeOffset = 0;
            String codecMimeType = null;
            for (int i = 0; i < arrayCount; i++) {
                // The low seven bits give the unit type; the first pass skipped this byte.
                int nalType = buffer.readUnsignedByte() & 0x7F;
                int nalCount = buffer.readUnsignedShort();
                for (int j = 0; j < nalCount; j++) {
                    int nalSize = buffer.readUnsignedShort();
                    byte[] nalStartCode = NalUnitUtil.NAL_START_CODE;
                    System.arraycopy(
                            nalStartCode, 0, concatenatedNalUnits, writeOffset, nalStartCode.length);
                    int nalDataOffset = writeOffset + nalStartCode.length;
                    System.arraycopy(
                            buffer.getData(), buffer.getPosition(), concatenatedNalUnits, nalDataOffset, nalSize);
                    // Only the first unit of a type-33 array is parsed, and a later type-33 array
                    // would overwrite the string.
                    if (nalType == 33 && j == 0) {
                        ParsableNalUnitBitArray nalBuffer =
                                new ParsableNalUnitBitArray(concatenatedNalUnits, nalDataOffset, nalDataOffset + nalSize);
                        codecMimeType = CodecSpecificDataUtil.buildHevcCodecStringFromSps(nalBuffer);
                    }
                    writeOffset = nalDataOffset + nalSize;
                    buffer.skipBytes(nalSize);
                }
            }
            // With no units at all the initialization data is null rather than an empty list.
            List initializationData =
                    nalUnitSizeBytes == 0
                            ? null
                            : Collections.singletonList(concatenatedNalUnits);
            // The stored length size adds back the one the record subtracts.
            return new HevcDecoderConfig(
                    initializationData, nalUnitLengthSize + 1, codecMimeType);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ParserException("Error parsing HEVC config", e);
        }
    }
}
