/*
 * Holds the result of one webcam list load: the camera list in display order, the
 * featured-and-free and premium subsets, and the strings that describe the buy-all package and
 * alerts. Values are collected in the nested Builder, and the private constructor copies them one
 * by one into final fields through Builder's static accessors. The validity flag is passed to
 * BaseResponse. empty() builds the invalid fallback that is used whenever loading or parsing gives
 * nothing usable.
 */
package app.webcams;

import com.cysatro.common.interactor.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class WebcamList extends BaseResponse {
  /**
   * Set through setCameras; WebcamListLoader fills it with every camera, featured ones first, and
   * empty() gives an empty list.
   */
  private final List cameras;

  private final String packageName;
  private final String descriptionShort;
  private final String thumbnail;
  private final List featuredAndFree;
  private final String offlineCamZero;
  private final List premium;
  private final String description;
  private final String ratingAlert;

  /**
   * Builder values are read once here, so later setter calls on the same builder do not change
   * this object, but the list objects themselves are shared because only references are assigned.
   */
  private WebcamList(Builder builder) {
    // The valid flag is held by BaseResponse; CachingLoader uses it to decide what to cache.
    super(Builder.validOf(builder));
    this.cameras = Builder.camerasOf(builder);
    this.featuredAndFree = Builder.featuredAndFreeOf(builder);
    this.premium = Builder.premiumOf(builder);
    this.offlineCamZero = Builder.offlineCamZeroOf(builder);
    this.ratingAlert = Builder.ratingAlertOf(builder);
    this.packageName = Builder.packageNameOf(builder);
    this.description = Builder.descriptionOf(builder);
    this.descriptionShort = Builder.descriptionShortOf(builder);
    this.thumbnail = Builder.thumbnailOf(builder);
  }

  /**
   * Invalid list with three fresh empty lists and every string field left null. Callers can
   * iterate its lists without null checks but must expect null strings.
   */
  static WebcamList empty() {
    return new Builder()
        .setValid(false)
        .setCameras(new ArrayList())
        .setFeaturedAndFree(new ArrayList())
        .setPremium(new ArrayList())
        .build();
  }

  public List getCameras() {
    return cameras;
  }

  public String getPackageName() {
    return packageName;
  }

  public String getThumbnail() {
    return thumbnail;
  }

  public List getFeaturedAndFree() {
    return featuredAndFree;
  }

  public String getOfflineCamZero() {
    return offlineCamZero;
  }

  public List getPremium() {
    return premium;
  }

  public String getDescription() {
    return description;
  }

  public String getRatingAlert() {
    return ratingAlert;
  }

  /**
   * Mutable collector with no checks: each setter stores its argument as is, including null, and
   * returns this for chaining. Fields never set stay null, and valid stays false.
   */
  public static final class Builder {
    private String packageName;
    private boolean valid;
    private String ratingAlert;
    private String description;
    private List premium;
    private String thumbnail;
    private String descriptionShort;
    private List featuredAndFree;
    private String offlineCamZero;
    private List cameras;

    /**
     * WebcamList's constructor reads the builder through these package-visible accessors, one per
     * field.
     */
    static List camerasOf(Builder builder) {
      return builder.cameras;
    }

    static boolean validOf(Builder builder) {
      return builder.valid;
    }

    static List featuredAndFreeOf(Builder builder) {
      return builder.featuredAndFree;
    }

    static List premiumOf(Builder builder) {
      return builder.premium;
    }

    static String offlineCamZeroOf(Builder builder) {
      return builder.offlineCamZero;
    }

    static String ratingAlertOf(Builder builder) {
      return builder.ratingAlert;
    }

    static String packageNameOf(Builder builder) {
      return builder.packageName;
    }

    static String descriptionOf(Builder builder) {
      return builder.description;
    }

    static String descriptionShortOf(Builder builder) {
      return builder.descriptionShort;
    }

    static String thumbnailOf(Builder builder) {
      return builder.thumbnail;
    }

    public Builder setValid(boolean valid) {
      this.valid = valid;
      return this;
    }

    public Builder setCameras(List cameras) {
      this.cameras = cameras;
      return this;
    }

    public Builder setPackageName(String packageName) {
      this.packageName = packageName;
      return this;
    }

    public Builder setDescriptionShort(String descriptionShort) {
      this.descriptionShort = descriptionShort;
      return this;
    }

    public Builder setThumbnail(String thumbnail) {
      this.thumbnail = thumbnail;
      return this;
    }

    public Builder setFeaturedAndFree(List featuredAndFree) {
      this.featuredAndFree = featuredAndFree;
      return this;
    }

    public Builder setOfflineCamZero(String offlineCamZero) {
      this.offlineCamZero = offlineCamZero;
      return this;
    }

    public Builder setPremium(List premium) {
      this.premium = premium;
      return this;
    }

    public Builder setDescription(String description) {
      this.description = description;
      return this;
    }

    public Builder setRatingAlert(String ratingAlert) {
      this.ratingAlert = ratingAlert;
      return this;
    }

    /**
     * Each call makes a new WebcamList from the current values, so one builder can produce several
     * lists that share the same list objects.
     */
    public WebcamList build() {
      return new WebcamList(this);
    }
  }
}
