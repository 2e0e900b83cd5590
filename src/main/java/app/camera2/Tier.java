/*
 * Maps integer codes 0, 1 and 2 to three tiers and falls back to FREE for unknown codes or
 * unparsable text.
 */
package app.camera2;

import com.cysatro.common.logging.ErrorLoggingUtil;

public enum Tier {
    FREE(0),
    FEATURED(1),
    PREMIUM(2);
    public final int code;

    Tier(int code) {
        this.code = code;
    }

    // Unknown codes fall back to FREE
    public static Tier fromCode(int code) {
        for (Tier tier : Tier.values()) {
            if (tier.code == code) {
                return tier;
            }
        }
        return FREE;
    }

    public static Tier parseTier(String value, boolean reportError) {
        try {
            // "7" parses but matches no code, so it returns FREE without logging; null or "x"
            // throws NumberFormatException, which is caught below.
            return Tier.fromCode(Integer.parseInt(value));
        } catch (Exception e) {
            if (reportError) {
                ErrorLoggingUtil.getErrorLogger().logException(e);
            }
            return FREE;
        }
    }
}
