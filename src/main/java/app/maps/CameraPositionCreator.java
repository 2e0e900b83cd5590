package app.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Missing fields read as 0 and the target as null. The constructor takes zoom before tilt, while
 * the ids run target 2, zoom 3, tilt 4, bearing 5.
 */
public final class CameraPositionCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = U3.b_2.C(parcel);
      float zoom = 0.0F;
      float bearing = 0.0F;
      LatLng target = null;
      float tilt = 0.0F;

      while (parcel.dataPosition() < end) {
         int header = U3.b_2.u(parcel);
         // Any id without a case falls to the default branch, so the loop keeps going until end.
         switch (U3.b_2.m(header)) {
         case 2:
            target = (LatLng) U3.b_2.f(parcel, header, LatLng.CREATOR);
            break;
         case 3:
            zoom = U3.b_2.s(parcel, header);
            break;
         case 4:
            tilt = U3.b_2.s(parcel, header);
            break;
         case 5:
            bearing = U3.b_2.s(parcel, header);
            break;
         default:
            U3.b_2.B(parcel, header);
         }
      }

      U3.b_2.l(parcel, end);
      return new CameraPosition(target, zoom, tilt, bearing);
   }

   @Override
   public final Object[] newArray(int size) {
      return new CameraPosition[size];
   }
}
