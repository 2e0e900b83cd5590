/*
 * Abstract Parcelable base for shareable content: a content Uri, a list of people ids, place, ref
 * and page strings, and a ShareHashtag. Subclasses extend both constructors and writeToParcel,
 * calling the base first, so its six values lead the Parcel. The Builder collects the same values
 * and can copy them all from an existing object. It is then passed to the protected constructor.
 */
package app.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class SharedContent implements Parcelable {
  private final Uri contentUrl;
  private final List peopleIds;
  private final String placeId;
  private final String ref;
  private final String pageId;
  private final ShareHashtag shareHashtag;


  /**
   * Reads fields in exactly the order writeToParcel writes them; reordering either side misaligns
   * every later value, including subclass fields.
   */
  protected SharedContent(Parcel parcel) {
    this.contentUrl = parcel.readParcelable(Uri.class.getClassLoader());
    this.peopleIds = readPeopleIds(parcel);
    this.placeId = parcel.readString();
    this.ref = parcel.readString();
    this.pageId = parcel.readString();
    // Never null after reading. If null was written, readFrom leaves the builder empty and build
    // still returns a ShareHashtag whose text is null.
    this.shareHashtag = (new ShareHashtag.Builder()).readFromParcel(parcel).build();
  }

  protected SharedContent(Builder builder) {
    this.contentUrl = builder.getContentUrl();
    this.peopleIds = builder.getPeopleIds();
    this.placeId = builder.getPlaceId();
    this.ref = builder.getRef();
    this.pageId = builder.getPageId();
    this.shareHashtag = builder.getShareHashtag();
  }

  /**
   * A null list written with writeStringList leaves this list empty, as does an empty list, and
   * both end up as null. For example, [] written gives null here, while ["a"] gives an
   * unmodifiable ["a"].
   */
  private final List readPeopleIds(Parcel parcel) {
    List<String> list = (new ArrayList<>());
    parcel.readStringList(list);
    return list.isEmpty() ? null : Collections.unmodifiableList(list);
  }

  public final Uri getContentUrl() {
    return this.contentUrl;
  }

  public final String getRef() {
    return this.ref;
  }

  public final List getPeopleIds() {
    return this.peopleIds;
  }

  public final String getPlaceId() {
    return this.placeId;
  }


  public int describeContents() {
    return 0;
  }

  public final String getPageId() {
    return this.pageId;
  }

  public final ShareHashtag getShareHashtag() {
    return this.shareHashtag;
  }

  public void writeToParcel(Parcel out, int flags) {
    out.writeParcelable(this.contentUrl, 0);
    out.writeStringList(this.peopleIds);
    out.writeString(this.placeId);
    out.writeString(this.ref);
    out.writeString(this.pageId);
    out.writeParcelable(this.shareHashtag, 0);
  }

  public abstract static class Builder {
    private Uri contentUrl;
    private List peopleIds;
    private String placeId;
    private String ref;
    private String pageId;
    private ShareHashtag shareHashtag;

    public final Uri getContentUrl() {
      return this.contentUrl;
    }

    public final ShareHashtag getShareHashtag() {
      return this.shareHashtag;
    }

    public final String getRef() {
      return this.ref;
    }

    public final List getPeopleIds() {
      return this.peopleIds;
    }

    public final String getPlaceId() {
      return this.placeId;
    }

    public final String getPageId() {
      return this.pageId;
    }

    /**
     * Copies all six values; a null source leaves the builder unchanged.
     */
    public Builder readFrom(SharedContent content) {
      return content == null ? this : setContentUrl(content.getContentUrl()).setPeopleIds(content.getPeopleIds()).setPlaceId(
          content.getPlaceId()).setRef(content.getRef()).setPageId(content.getPageId()).setShareHashtag(content.getShareHashtag());
    }

    public final Builder setContentUrl(Uri contentUrl) {
      this.contentUrl = contentUrl;
      return this;
    }

    public final Builder setRef(String ref) {
      this.ref = ref;
      return this;
    }

    public final Builder setPeopleIds(List peopleIds) {
      // Stores an unmodifiable view, so later changes to the caller's list still show in what the
      // builder holds; null stays null.
      this.peopleIds = peopleIds == null ? null : Collections.unmodifiableList(peopleIds);
      return this;
    }

    public final Builder setPlaceId(String placeId) {
      this.placeId = placeId;
      return this;
    }

    public final Builder setPageId(String pageId) {
      this.pageId = pageId;
      return this;
    }

    public final Builder setShareHashtag(ShareHashtag shareHashtag) {
      this.shareHashtag = shareHashtag;
      return this;
    }
  }


}
