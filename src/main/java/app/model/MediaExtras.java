/*
 * Parcelable holder of a Bundle of media values, with typed getters for Bitmap and Uri entries.
 * Its Builder merges other MediaExtras, either directly or read from a Parcel. build passes its
 * Bundle to the new object, so the builder and the result share one Bundle.
 */
package app.model;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Set;

public class MediaExtras implements Parcelable {
  private final Bundle bundle;

  MediaExtras(Parcel in) {
    bundle = in.readBundle(getClass().getClassLoader());
  }

  private MediaExtras(Builder builder) {
    bundle = builder.bundle;
  }

  /**
   * Returns null both when the key is missing and when its value is not a Bitmap, so callers
   * cannot tell those cases apart.
   */
  public Bitmap getBitmap(String key) {
    Object value = bundle.get(key);
    if (value instanceof Bitmap) {
      return (Bitmap) value;
    }

    return null;
  }

  /**
   * Same rule as getBitmap: a value other than a Uri, or no entry at all, yields null.
   */
  public Uri getUri(String key) {
    Object value = bundle.get(key);
    if (value instanceof Uri) {
      return (Uri) value;
    }

    return null;
  }

  public Set getKeys() {
    return bundle.keySet();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeBundle(bundle);
  }

  public static final Parcelable.Creator<MediaExtras> CREATOR =
      new Parcelable.Creator<MediaExtras>() {
        @Override
        public MediaExtras createFromParcel(Parcel in) {
          return new MediaExtras(in);
        }

        @Override
        public MediaExtras[] newArray(int size) {
          return new MediaExtras[size];
        }
      };

  /**
   * Builder used to create a {@link MediaExtras}.
   */
  public static class Builder {
    private Bundle bundle = new Bundle();

    public MediaExtras build() {
      return new MediaExtras(this);
    }

    public Builder mergeFromParcel(Parcel in) {
      // Reads one nested Parcelable; if null was written there, the builder is left unchanged,
      // because merge skips null.
      return merge(in.readParcelable(MediaExtras.class.getClassLoader()));
    }

    /**
     * Specifies the extras to be associated with this content
     *
     * @param value The extras.
     * @return This builder.
     */
    public Builder merge(MediaExtras value) {
      if (value != null) {
        bundle.putAll(value.bundle);
      }
      return this;
    }
  }
}
