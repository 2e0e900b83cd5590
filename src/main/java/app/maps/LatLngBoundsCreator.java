/*
 * Rebuilds a LatLngBounds from one safe-parcel record, reading field 2 as the southwest corner and
 * field 3 as the northeast corner through LatLng.CREATOR and skipping any other field id.
 */
package app.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class LatLngBoundsCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // The end offset bounds the loop to this record alone.
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // A corner missing from the record stays null and reaches the LatLngBounds constructor as
      // null.
      LatLng southwest = null;
      LatLng northeast = null;

      while (parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch (SafeParcelReader.getFieldId(header)) {
         case 2:
            southwest = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            break;
         case 3:
            northeast = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Reading has to stop exactly on the end offset.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new LatLngBounds(southwest, northeast);
   }

   @Override
   public final Object[] newArray(int size) {
      return new LatLngBounds[size];
   }
}
