/*
 * Immutable result of a camera-list load, built only through the nested Builder. The success flag
 * goes to BaseResponse, and the lists and strings are taken from the builder. failure() gives an
 * unsuccessful result with empty lists and null strings. The repo returns it when parsing fails,
 * and the interactor returns it on a request error when nothing is cached.
 */
package com.cysatro.webcams.domain.cameras;

import com.cysatro.common.interactor.BaseResponse;
import com.cysatro.webcams.objects.CameraObject;

import java.util.ArrayList;
import java.util.List;

public class CameraListResponse extends BaseResponse {

  /**
   * As filled by CameraListRepoImpl: allCameras lists featured cameras first and the rest
   * alphabetically, networkCameras lists featured then free cameras, and premiumCameras holds only
   * pack cameras.
   */
  private final List<CameraObject> allCameras;
  private final List<CameraObject> networkCameras;
  private final List<CameraObject> premiumCameras;

  /**
   * The interactor copies offlineMessage into preferences after each successful load.
   */
  private final String offlineMessage;
  private final String ratingsAlert;

  private final String buyAllPackageTitle;
  private final String purchaseDescription;
  private final String buyAllShortDescription;
  private final String buyAllThumbnailPath;

  /**
   * The lists are stored as given, not copied, so later changes to a list passed into the builder
   * also show up in this response.
   */
  private CameraListResponse(Builder builder) {
    super(builder.success);

    allCameras = builder.allCameras;
    networkCameras = builder.networkCameras;
    premiumCameras = builder.premiumCameras;

    offlineMessage = builder.offlineMessage;
    ratingsAlert = builder.ratingsAlert;

    buyAllPackageTitle = builder.buyAllPackageTitle;
    purchaseDescription = builder.purchaseDescription;
    buyAllShortDescription = builder.buyAllShortDescription;
    buyAllThumbnailPath = builder.buyAllThumbnailPath;
  }

  /**
   * The lists are empty rather than null, so iterating them after a failure finds nothing instead
   * of throwing. Every string field stays null, so getters such as getOfflineMessage return null
   * here.
   */
  static CameraListResponse failure() {
    return new CameraListResponse.Builder()
        .success(false)
        .allCameras(new ArrayList<>())
        .networkCameras(new ArrayList<>())
        .premiumCameras(new ArrayList<>())
        .build();
  }

  public List<CameraObject> getAllCameras() {
    return allCameras;
  }

  public String getBuyAllPackageTitle() {
    return buyAllPackageTitle;
  }

  public String getBuyAllShortDescription() {
    return buyAllShortDescription;
  }

  public String getBuyAllThumbnailPath() {
    return buyAllThumbnailPath;
  }

  public List<CameraObject> getNetworkCameras() {
    return networkCameras;
  }

  public String getOfflineMessage() {
    return offlineMessage;
  }

  public List<CameraObject> getPremiumCameras() {
    return premiumCameras;
  }

  public String getPurchaseDescription() {
    return purchaseDescription;
  }

  public String getRatingsAlert() {
    return ratingsAlert;
  }

  /**
   * Fields that are never set keep Java defaults: false for success and null for lists and
   * strings. build checks nothing.
   */
  public static final class Builder {

    private boolean success;

    private List<CameraObject> allCameras;
    private List<CameraObject> networkCameras;
    private List<CameraObject> premiumCameras;

    private String offlineMessage;
    private String ratingsAlert;

    private String buyAllPackageTitle;
    private String purchaseDescription;
    private String buyAllShortDescription;
    private String buyAllThumbnailPath;

    public Builder success(boolean success) {
      this.success = success;
      return this;
    }

    public Builder allCameras(List<CameraObject> allCameras) {
      this.allCameras = allCameras;
      return this;
    }

    public Builder networkCameras(List<CameraObject> networkCameras) {
      this.networkCameras = networkCameras;
      return this;
    }

    public Builder premiumCameras(List<CameraObject> premiumCameras) {
      this.premiumCameras = premiumCameras;
      return this;
    }

    public Builder offlineMessage(String offlineMessage) {
      this.offlineMessage = offlineMessage;
      return this;
    }

    public Builder ratingsAlert(String ratingsAlert) {
      this.ratingsAlert = ratingsAlert;
      return this;
    }

    public Builder buyAllPackageTitle(String buyAllPackageTitle) {
      this.buyAllPackageTitle = buyAllPackageTitle;
      return this;
    }

    public Builder buyAllShortDescription(String buyAllShortDescription) {
      this.buyAllShortDescription = buyAllShortDescription;
      return this;
    }

    public Builder purchaseDescription(String purchaseDescription) {
      this.purchaseDescription = purchaseDescription;
      return this;
    }

    public Builder buyAllThumbnailPath(String buyAllThumbnailPath) {
      this.buyAllThumbnailPath = buyAllThumbnailPath;
      return this;
    }

    /**
     * Each build makes a new response from the builder's current values. Later setter calls on the
     * same builder do not change responses already built.
     */
    public CameraListResponse build() {
      return new CameraListResponse(this);
    }
  }
}
