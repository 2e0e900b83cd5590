package video;

import mediacore.ParseFailureException;

import java.util.Collections;
import java.util.List;

import mediautil.ByteArrayReader;
import mediautil.CodecDataUtil;
import mediautil.NalBitReader;
import mediautil.NalUnitParser;

public final class HevcDecoderConfig {
    public final String codecs;
    public final List initializationData;
    public final int nalUnitLengthSize;

    private HevcDecoderConfig(List list, int lengthSize, String codecString) {
        this.initializationData = list;
        this.nalUnitLengthSize = lengthSize;
        this.codecs = codecString;
    }

    public static HevcDecoderConfig parse(ByteArrayReader buffer) throws ParseFailureException {
        try {
            // Skips the 21 bytes before the length-size byte.
            buffer.skipBytes(21);
            // Stored as size minus one; the one is added back when the config is built.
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
                    // Each unit needs room for a 4-byte start code plus its payload; units of 10
                    // and 20 bytes need 38 bytes in total.
                    nalUnitSizeBytes += nalSize + 4;
                    buffer.skipBytes(nalSize);
                }
            }
            // Rewinds so the second pass can copy the units it just measured.
            buffer.setPosition(offset);
            byte[] concatenatedNalUnits = new byte[nalUnitSizeBytes];
            int writeOffset = 0;
            String codecMimeType = null;
            for (int i = 0; i < arrayCount; i++) {
                int nalType = buffer.readUnsignedByte() & 0x7F;
                int nalCount = buffer.readUnsignedShort();
                for (int j = 0; j < nalCount; j++) {
                    int nalSize = buffer.readUnsignedShort();
                    byte[] nalStartCode = NalUnitParser.START_CODE;
                    System.arraycopy(
                            nalStartCode, 0, concatenatedNalUnits, writeOffset, nalStartCode.length);
                    int nalDataOffset = writeOffset + nalStartCode.length;
                    System.arraycopy(
                            buffer.getData(), buffer.getPosition(), concatenatedNalUnits, nalDataOffset, nalSize);
                    // Only the first unit of a type-33 array feeds the codec string; a later
                    // type-33 array would replace it.
                    if (nalType == 33 && j == 0) {
                        NalBitReader nalBuffer =
                                new NalBitReader(concatenatedNalUnits, nalDataOffset, nalDataOffset + nalSize);
                        codecMimeType = CodecDataUtil.buildHevcCodecString(nalBuffer);
                    }
                    writeOffset = nalDataOffset + nalSize;
                    buffer.skipBytes(nalSize);
                }
            }
            // With no units, initializationData is null rather than an empty list.
            List initializationData =
                    nalUnitSizeBytes == 0
                            ? null
                            : Collections.singletonList(concatenatedNalUnits);
            return new HevcDecoderConfig(
                    initializationData, nalUnitLengthSize + 1, codecMimeType);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ParseFailureException("Error parsing HEVC config", e);
        }
    }
}
