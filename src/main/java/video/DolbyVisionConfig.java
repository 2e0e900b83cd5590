/*
 * Reads the Dolby Vision profile and level from a configuration record and builds a codec string,
 * returning null for any profile other than 4, 5, 7, 8 and 9.
 */
package video;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class DolbyVisionConfig {
    public final String codecString;
    public final int level;
    public final int profile;

    private DolbyVisionConfig(int profileValue, int levelValue, String codec) {
        this.profile = profileValue;
        this.level = levelValue;
        this.codecString = codec;
    }

    public static DolbyVisionConfig parse(ParsableByteArray buffer) {
        String prefix;
        buffer.skipBytes(2);
        int firstByte = buffer.readUnsignedByte();
        int profile = firstByte >> 1;
        int secondByte = buffer.readUnsignedByte();
        // Level spans the low bit of the first byte and the top five bits of the second
        int level = ((secondByte >> 3) & 0x1f) | ((firstByte & 1) << 5);
        if (profile == 4 || profile == 5 || profile == 7) {
            prefix = "dvhe";
        } else if (profile == 8) {
            prefix = "hev1";
        } else if (profile != 9) {
            return null;
        } else {
            prefix = "avc3";
        }
        // Profile is written as two digits and so is a level below 10: first byte 0x0A and second
        // 0x30 give profile 5, level 6 and dvhe.05.06.
        return new DolbyVisionConfig(profile, level, prefix + ".0" + profile + (level < 10 ? ".0" : ".") + level);
    }
}
