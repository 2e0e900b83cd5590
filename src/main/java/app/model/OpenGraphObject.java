/*
 * Parcelable OpenGraph container that adds one typed value, stored under the "og:type" key through
 * the parent class's string accessors. The Builder sets that value and can copy everything from an
 * existing object.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final  class OpenGraphObject extends OpenGraphContainer {

  public static final Parcelable.Creator<OpenGraphObject> CREATOR
      = new Parcelable.Creator<OpenGraphObject>() {

    @Override
    public OpenGraphObject createFromParcel(Parcel in) {
      return new OpenGraphObject(in);
    }

    @Override
    public OpenGraphObject[] newArray(int size) {
      return new OpenGraphObject[size];
    }
  };
   OpenGraphObject(Parcel in) {
    super(in);
  }

  private OpenGraphObject(Builder builder) {
    super(builder);
  }

  public String getOgType() {
    return getString("og:type");
  }

  public static final class Builder
      extends OpenGraphContainer.Builder {
    public OpenGraphObject build() {
      return new OpenGraphObject(this);
    }

    Builder readFromParcel(Parcel parcel) {
      // Reads a nested OpenGraphObject; null leaves the builder as it was.
      return merge((OpenGraphObject)parcel.readParcelable(OpenGraphObject.class.getClassLoader()));
    }

    public Builder merge(OpenGraphObject openGraphObject) {
      if (openGraphObject == null) {
        return this;
      }

      // Copies the parent class's data first, then sets og:type from the source object.
      return ((Builder) super.readFrom(openGraphObject)).setOgType(openGraphObject.getOgType());
    }

    public Builder setOgType(String ogType) {
      putString("og:type", ogType);
      return this;
    }
  }
}
