/*
 * Shared content with one extra video URL string. Both construction paths call the base class
 * first and then set the URL. writeToParcel writes the base fields before the URL, matching the
 * Parcel constructor's read order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class SharedVideo extends SharedContent {
  private final String videoUrl;
  public static final Companion Companion = new Companion();

  public static final class Companion {
    private Companion() {
    }
  }

  private SharedVideo(SharedVideo.Builder builder) {
    // The base constructor copies the inherited values from the same builder, so one builder
    // supplies all fields.
    super(builder);
    this.videoUrl = builder.getVideoUrl();
  }

  public SharedVideo( Parcel source) {
    super(source);
    this.videoUrl = source.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public final String getVideoUrl() {
    return this.videoUrl;
  }

  public void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeString(this.videoUrl);
  }

  public static final Parcelable.Creator<SharedVideo> CREATOR = new Parcelable.Creator<SharedVideo>() {
    public SharedVideo createFromParcel( Parcel source) {
      return new SharedVideo(source);
    }

    public SharedVideo[] newArray(int size) {
      return new SharedVideo[size];
    }
  };

  public static final class Builder extends app.model.SharedContent.Builder {
    private String videoUrl;

    public SharedVideo build() {
      // Builds from everything set on this builder, including values inherited from
      // SharedContent.Builder.
      return new SharedVideo(this);
    }

    public final String getVideoUrl() {
      return this.videoUrl;
    }

    public final Builder setVideoUrl(String videoUrl) {
      this.videoUrl = videoUrl;
      return this;
    }
  }
}
