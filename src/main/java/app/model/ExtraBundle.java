/*
 * Parcelable wrapper around one Bundle of arbitrary extras. The Builder gathers values by merging
 * other ExtraBundle objects, including one read from a Parcel, and build hands its Bundle to the
 * new object. writeToParcel writes that Bundle and the Parcel constructor reads it back.
 */
package app.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Set;

public class ExtraBundle implements Parcelable {
  private final Bundle bundle;

  ExtraBundle(Parcel in) {
    // The class's own loader lets custom Parcelable values inside the bundle be unmarshalled.
    bundle = in.readBundle(getClass().getClassLoader());
  }

  private ExtraBundle(Builder builder) {
    bundle = builder.bundle;
  }


  /**
   * Returns null for a missing key, as Bundle.get does.
   */
  public Object getValue(String key) {
    return bundle.get(key);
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

  public static final Parcelable.Creator<ExtraBundle> CREATOR =
      new Parcelable.Creator<ExtraBundle>() {
        @Override
        public ExtraBundle createFromParcel(Parcel in) {
          return new ExtraBundle(in);
        }

        @Override
        public ExtraBundle[] newArray(int size) {
          return new ExtraBundle[size];
        }
      };

  /**
   * Builder used to create a {@link ExtraBundle}.
   */
  public static class Builder {
    private Bundle bundle = new Bundle();

    public ExtraBundle build() {
      return new ExtraBundle(this);
    }

    public Builder mergeFromParcel(Parcel in) {
      return merge(in.readParcelable(ExtraBundle.class.getClassLoader()));
    }

    /**
     * Specifies the extras to be associated with this content
     *
     * @param bundle The extras.
     * @return This builder.
     */
    public Builder merge(ExtraBundle bundle) {
      // A null argument is ignored; for a key present in both, the merged bundle's value replaces
      // the builder's.
      if (bundle != null) {
        this.bundle.putAll(bundle.bundle);
      }
      return this;
    }
  }
}
