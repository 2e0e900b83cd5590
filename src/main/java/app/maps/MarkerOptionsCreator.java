package app.maps;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/**
 * These starting values differ from the no-arg MarkerOptions defaults. With anchorU, anchorV and
 * visible absent, the result anchors at (0, 0) and is not visible, because every value here
 * overrides the constructor's own defaults.
 */
public final class MarkerOptionsCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = U3.b_2.C(parcel);
      IBinder infoWindowBinder = null;
      String title = null;
      String snippet = null;
      // iconBinder starts as null by copying infoWindowBinder before that is ever assigned.
      IBinder iconBinder = infoWindowBinder;
      boolean draggable = false;
      boolean visible = false;
      boolean flat = false;
      float rotation = 0.0F;
      float infoWindowAnchorU = 0.5F;
      float infoWindowAnchorV = 0.0F;
      LatLng position = null;
      int backgroundColor = 0;
      int infoWindowColor = 0;
      float alpha = 1.0F;
      float anchorU = 0.0F;
      float anchorV = 0.0F;
      float zIndex = 0.0F;
      String contentDescription = null;
      float elevation = 0.0F;

      while (parcel.dataPosition() < end) {
         int header = U3.b_2.u(parcel);
         // The case numbers must equal the ids used in MarkerOptions.writeToParcel; a renumbered
         // id lands in the default branch and keeps its starting value.
         switch (U3.b_2.m(header)) {
         case 2:
            position = (LatLng) U3.b_2.f(parcel, header, LatLng.CREATOR);
            break;
         case 3:
            title = U3.b_2.g(parcel, header);
            break;
         case 4:
            snippet = U3.b_2.g(parcel, header);
            break;
         case 5:
            iconBinder = U3.b_2.v(parcel, header);
            break;
         case 6:
            anchorU = U3.b_2.s(parcel, header);
            break;
         case 7:
            anchorV = U3.b_2.s(parcel, header);
            break;
         case 8:
            draggable = U3.b_2.n(parcel, header);
            break;
         case 9:
            visible = U3.b_2.n(parcel, header);
            break;
         case 10:
            flat = U3.b_2.n(parcel, header);
            break;
         case 11:
            rotation = U3.b_2.s(parcel, header);
            break;
         case 12:
            infoWindowAnchorU = U3.b_2.s(parcel, header);
            break;
         case 13:
            infoWindowAnchorV = U3.b_2.s(parcel, header);
            break;
         case 14:
            alpha = U3.b_2.s(parcel, header);
            break;
         case 15:
            zIndex = U3.b_2.s(parcel, header);
            break;
         case 17:
            backgroundColor = U3.b_2.w(parcel, header);
            break;
         case 18:
            infoWindowBinder = U3.b_2.v(parcel, header);
            break;
         case 19:
            infoWindowColor = U3.b_2.w(parcel, header);
            break;
         case 20:
            contentDescription = U3.b_2.g(parcel, header);
            break;
         case 21:
            elevation = U3.b_2.s(parcel, header);
            break;
         default:
            U3.b_2.B(parcel, header);
         }
      }

      U3.b_2.l(parcel, end);
      // The argument order must match the package-private MarkerOptions constructor, since several
      // neighbours share the type float.
      return new MarkerOptions(position, title, snippet, iconBinder, anchorU, anchorV, draggable, visible, flat, rotation, infoWindowAnchorU, infoWindowAnchorV, alpha, zIndex, backgroundColor, infoWindowBinder, infoWindowColor, contentDescription, elevation);
   }

   @Override
   public final Object[] newArray(int size) {
      return new MarkerOptions[size];
   }
}
