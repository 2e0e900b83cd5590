/*
 * Rebuilds a CameraPosition from one safe-parcel record by reading tagged fields until the
 * record's end offset, then handing target, zoom, tilt and bearing to the CameraPosition
 * constructor.
 */
package app.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraPositionCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // validateObjectHeader returns the absolute offset where this record ends, so the loop stops
      // at this record even when more data follows in the parcel.
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // A field absent from the record keeps these defaults, so an empty record yields a null
      // target with zoom, tilt and bearing all 0.
      float zoom = 0.0F;
      float bearing = 0.0F;
      LatLng target = null;
      float tilt = 0.0F;

      while (parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         // Ids 2 to 5 are target, zoom, tilt and bearing; any other id is skipped by its stored
         // length, so records with extra fields still read.
         switch (SafeParcelReader.getFieldId(header)) {
         case 2:
            target = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            break;
         case 3:
            zoom = SafeParcelReader.readFloat(parcel, header);
            break;
         case 4:
            tilt = SafeParcelReader.readFloat(parcel, header);
            break;
         case 5:
            bearing = SafeParcelReader.readFloat(parcel, header);
            break;
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Checks that reading stopped exactly on the record's end offset before the object is built.
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new CameraPosition(target, zoom, tilt, bearing);
   }

   @Override
   public final Object[] newArray(int size) {
      return new CameraPosition[size];
   }
}
