package app.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public abstract class Media implements Parcelable {
  private final Bundle extras;


  public enum MediaType {
    PHOTO,
    VIDEO
  }

  /**
   * Returns the type of media stored by this class.
   */
  public abstract MediaType getType();

  Media(Parcel in) {
    extras = in.readBundle();
  }

  protected Media(Builder builder) {
    // Copies the builder's extras, so later builder changes do not reach this instance.
    extras = new Bundle(builder.extras);
  }

  /**
   * Returns the arbitrary data store associated with this media stream.
   */
  public Bundle getExtras() {
    // Return a defensive copy of the contained extras bundle
    return new Bundle(extras);
  }


  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeBundle(extras);
  }

  /**
   * Abstract builder class for Media. Allows the developer to set arbitrary key/value data
   * on a media stream.
   */
  public static abstract class Builder
  {
    private Bundle extras = new Bundle();

    // Helper methods for implementing Parcelable in inheriting classes
    static List readParcelList(Parcel in) {
      // Elements keep parcel order, and each one must be a Media or the cast fails.
      Parcelable[] mediaArray = in.readParcelableArray(Media.class.getClassLoader());
      List<Media> medias = new ArrayList<Media>(mediaArray.length);

      for (Parcelable parcelable : mediaArray) {
        medias.add((Media) parcelable);
      }
      return medias;
    }

    public Builder merge(Media initialMedia) {
      // A null source is a no-op; otherwise its extras are copied in, replacing values under
      // matching keys.
      if (initialMedia == null) {
        return this;
      }

      // Copy the extras
      return addExtras(initialMedia.getExtras());
    }

    /**
     * Specifies key/value pairs to be added to the {@link Bundle} returned by
     * {@link Media#getExtras()}.
     *
     * @param extras A {@link Bundle} of extras for this media item.
     * @return The builder.
     */
    public Builder addExtras(Bundle extras) {
      this.extras.putAll(extras);
      return this;
    }
  }}
