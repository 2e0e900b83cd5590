package app.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/**
 * Ids 2 and 3 carry latitude and longitude; an absent field reads as 0.0.
 */
public final class LatLngCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = U3.b_2.C(parcel);
      double latitude = 0.0D;
      double longitude = 0.0D;

      while (parcel.dataPosition() < end) {
         int header = U3.b_2.u(parcel);
         switch (U3.b_2.m(header)) {
         case 2:
            latitude = U3.b_2.q(parcel, header);
            break;
         case 3:
            longitude = U3.b_2.q(parcel, header);
            break;
         default:
            U3.b_2.B(parcel, header);
         }
      }

      U3.b_2.l(parcel, end);
      return new LatLng(latitude, longitude);
   }

   @Override
   public final Object[] newArray(int size) {
      return new LatLng[size];
   }
}
