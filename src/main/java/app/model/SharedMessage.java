/*
 * Shared content that adds a message string, an ExtraBundle and a MediaExtras. All three are
 * rebuilt from, and written to, a Parcel after the base fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SharedMessage extends SharedContent {

  private ExtraBundle extras;
  private String message;
  private MediaExtras mediaExtras;

  SharedMessage(Parcel in) {
    super(in);
    message = in.readString();
    // Each builder turns a null written value into an empty holder, so extras and mediaExtras are
    // never null after reading.
    extras = new ExtraBundle.Builder().mergeFromParcel(in).build();
    mediaExtras = new MediaExtras.Builder().mergeFromParcel(in).build();
  }


  public ExtraBundle getExtras() {
    return extras;
  }

  public String getMessage() {
    return message;
  }

  public MediaExtras getMediaExtras() {
    return mediaExtras;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The order must match the Parcel constructor: base fields, message, extras, then media
    // extras.
    super.writeToParcel(out, flags);
    out.writeString(message);
    out.writeParcelable(extras, 0);
    out.writeParcelable(mediaExtras, 0);
  }

  public static final Parcelable.Creator<SharedMessage> CREATOR =
      new Parcelable.Creator<SharedMessage>() {
        @Override
        public SharedMessage createFromParcel(Parcel in) {
          return new SharedMessage(in);
        }

        @Override
        public SharedMessage[] newArray(int size) {
          return new SharedMessage[size];
        }
      };

}
