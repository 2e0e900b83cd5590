/*
 * Immutable Parcelable holding one hashtag string, built from a Builder or read back from a
 * Parcel. writeToParcel writes just that string, so the Parcel constructor's single readString
 * restores it.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShareHashtag implements Parcelable {

  private final String hashtag;

  public static final ShareHashtag.Companion Companion = new ShareHashtag.Companion();

  public static final Parcelable.Creator<ShareHashtag> CREATOR =
      new Parcelable.Creator<ShareHashtag>() {
        @Override
        public ShareHashtag createFromParcel(Parcel source) {
          return new ShareHashtag(source);
        }

        @Override
        public ShareHashtag[] newArray(int size) {
          return new ShareHashtag[size];
        }
      };

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.hashtag);
  }

  public ShareHashtag(Parcel parcel) {
    this.hashtag = parcel.readString();
  }

  private ShareHashtag(ShareHashtag.Builder builder) {
    // The private constructor copies whatever the builder holds, null included.
    this.hashtag = builder.getHashtag();
  }

  public final String getHashtag() {
    return this.hashtag;
  }

  public static final class Builder {
    private String hashtag;

    public ShareHashtag build() {
      return new ShareHashtag(this);
    }

    public final String getHashtag() {
      return this.hashtag;
    }

    public ShareHashtag.Builder readFrom(ShareHashtag content) {
      // A null source leaves the builder unchanged instead of clearing its hashtag.
      return content == null ? this : this.setHashtag(content.getHashtag());
    }

    public final ShareHashtag.Builder setHashtag(String hashtag) {
      this.hashtag = hashtag;
      return this;
    }

    /**
     * Reads a nested ShareHashtag written with writeParcelable; if null was written there, the
     * builder keeps its current value.
     */
    public final ShareHashtag.Builder readFromParcel(Parcel parcel) {
      return readFrom(parcel.readParcelable(ShareHashtag.class.getClassLoader()));
    }
  }

  public static final class Companion {
    private Companion() {
    }
  }
}
