/*
 * Parcelable value for a video's color space, range and transfer plus optional HDR static info
 * bytes. The parcel constructor and writeToParcel must keep the same order, three ints, a presence
 * flag, then the array when present, so that one reads back what the other wrote. Equality
 * compares all four fields, arrays by content, and the hash is computed lazily from the same
 * fields.
 */
package video;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.google.android.exoplayer2.util.Util;

public final class ColorInfo implements Parcelable {
    public final int colorRange;
    public final int colorSpace;
    public final byte[] hdrStaticInfo;
    /**
     * Zero means not yet computed, so a hash that truly equals zero is recomputed on every call.
     */
    private int cachedHashCode;
    public static final Parcelable.Creator<ColorInfo> CREATOR =
            new Parcelable.Creator() {
                @Override // android.os.Parcelable.Creator
                public final ColorInfo createFromParcel(Parcel parcel) {
                    return new ColorInfo(parcel);
                }

                @Override // android.os.Parcelable.Creator
                public final ColorInfo[] newArray(int size) {
                    return new ColorInfo[size];
                }
            };
    public final int colorTransfer;

    ColorInfo(Parcel parcel) {
        this.colorSpace = parcel.readInt();
        this.colorRange = parcel.readInt();
        this.colorTransfer = parcel.readInt();
        this.hdrStaticInfo = Util.readBoolean(parcel) ? parcel.createByteArray() : null;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || ColorInfo.class != obj.getClass()) {
            return false;
        }
        ColorInfo colorInfo = (ColorInfo) obj;
        if (this.colorSpace != colorInfo.colorSpace || this.colorRange != colorInfo.colorRange
                || this.colorTransfer != colorInfo.colorTransfer
                || !Arrays.equals(this.hdrStaticInfo, colorInfo.hdrStaticInfo)) {
            equal = false;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        if (this.cachedHashCode == 0) {
            // With space 1, range 2, transfer 3 and no HDR bytes (array hash 0):
            // ((527+1)*31+2)*31+3 = 507473, and times 31 gives 15731663.
            this.cachedHashCode = ((((((527 + this.colorSpace) * 31) + this.colorRange) * 31) + this.colorTransfer) * 31)
                    + Arrays.hashCode(this.hdrStaticInfo);
        }
        return this.cachedHashCode;
    }

    @Override
    public String toString() {
        // Prints only whether HDR bytes exist, not their content.
        return "ColorInfo(" + this.colorSpace + ", " + this.colorRange + ", " + this.colorTransfer + ", "
                + (this.hdrStaticInfo != null) + ")";
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.colorSpace);
        parcel.writeInt(this.colorRange);
        parcel.writeInt(this.colorTransfer);
        // The flag lets the reader tell a null array apart from an empty one.
        Util.writeBoolean(parcel, this.hdrStaticInfo != null);
        byte[] staticInfo = this.hdrStaticInfo;
        if (staticInfo != null) {
            parcel.writeByteArray(staticInfo);
        }
    }
}
