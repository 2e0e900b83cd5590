/*
 * Rebuilds a LatLng from one safe-parcel record, reading field 2 as latitude and field 3 as
 * longitude as doubles and skipping any other field id.
 */
package app.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;

public final class LatLngCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // A missing coordinate stays 0.0, so an empty record yields LatLng(0.0, 0.0).
      double latitude = 0.0D;
      double longitude = 0.0D;

      while (parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch (SafeParcelReader.getFieldId(header)) {
         case 2:
            latitude = SafeParcelReader.readDouble(parcel, header);
            break;
         case 3:
            longitude = SafeParcelReader.readDouble(parcel, header);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Reading has to stop exactly on the record's end offset before the LatLng is built.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new LatLng(latitude, longitude);
   }

   @Override
   public final Object[] newArray(int size) {
      return new LatLng[size];
   }
}
