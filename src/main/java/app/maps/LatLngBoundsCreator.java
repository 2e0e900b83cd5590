package app.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Ids 2 and 3 are southwest and northeast. Either corner stays null if its field is absent.
 */
public final class LatLngBoundsCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = U3.b_2.C(parcel);
      LatLng southwest = null;
      LatLng northeast = null;

      while (parcel.dataPosition() < end) {
         int header = U3.b_2.u(parcel);
         switch (U3.b_2.m(header)) {
         case 2:
            southwest = (LatLng) U3.b_2.f(parcel, header, LatLng.CREATOR);
            break;
         case 3:
            northeast = (LatLng) U3.b_2.f(parcel, header, LatLng.CREATOR);
            break;
         default:
            U3.b_2.B(parcel, header);
         }
      }

      U3.b_2.l(parcel, end);
      return new LatLngBounds(southwest, northeast);
   }

   @Override
   public final Object[] newArray(int size) {
      return new LatLngBounds[size];
   }
}
