/*
 * Rebuilds a MarkerOptions from one safe-parcel record. It reads tagged fields until the record's
 * end offset, keeps the icon and info window as raw binders, and passes every value in field-id
 * order to the package-private MarkerOptions constructor, which wraps the binders.
 */
package app.maps;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;

public final class MarkerOptionsCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // The returned end offset keeps the loop inside this one record.
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Absent fields take these values, which differ from the no-argument MarkerOptions defaults:
      // anchor (0, 0) and visible false here against (0.5, 1.0) and true there. writeToParcel
      // always writes fields 6 to 15, 17, 19 and 21, so these differences show only for records
      // that lack them.
      IBinder infoWindowBinder = null;
      String title = null;
      String snippet = null;
      IBinder iconBinder = null;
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
         int header = SafeParcelReader.readHeader(parcel);
         // Ids mirror MarkerOptions.writeToParcel; writeToParcel never writes 16, and it would be
         // skipped here like any unknown id.
         switch (SafeParcelReader.getFieldId(header)) {
         case 2:
            // Stays null when writeToParcel had no position, since a null parcelable is not
            // written.
            position = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            break;
         case 3:
            title = SafeParcelReader.createString(parcel, header);
            break;
         case 4:
            snippet = SafeParcelReader.createString(parcel, header);
            break;
         case 5:
            // Kept as a raw binder; the MarkerOptions constructor turns it into a BitmapDescriptor
            // or leaves the icon null.
            iconBinder = SafeParcelReader.readIBinder(parcel, header);
            break;
         case 6:
            anchorU = SafeParcelReader.readFloat(parcel, header);
            break;
         case 7:
            anchorV = SafeParcelReader.readFloat(parcel, header);
            break;
         case 8:
            draggable = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 9:
            visible = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 10:
            flat = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 11:
            rotation = SafeParcelReader.readFloat(parcel, header);
            break;
         case 12:
            infoWindowAnchorU = SafeParcelReader.readFloat(parcel, header);
            break;
         case 13:
            infoWindowAnchorV = SafeParcelReader.readFloat(parcel, header);
            break;
         case 14:
            alpha = SafeParcelReader.readFloat(parcel, header);
            break;
         case 15:
            zIndex = SafeParcelReader.readFloat(parcel, header);
            break;
         case 17:
            backgroundColor = SafeParcelReader.readInt(parcel, header);
            break;
         case 18:
            // Also kept raw; the constructor unwraps it into the info window View.
            infoWindowBinder = SafeParcelReader.readIBinder(parcel, header);
            break;
         case 19:
            infoWindowColor = SafeParcelReader.readInt(parcel, header);
            break;
         case 20:
            contentDescription = SafeParcelReader.createString(parcel, header);
            break;
         case 21:
            elevation = SafeParcelReader.readFloat(parcel, header);
            break;
         default:
            // Unknown ids are skipped by their stored length, so newer records with extra fields
            // still read.
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Reading has to stop exactly on the record's end offset.
      SafeParcelReader.ensureAtEnd(parcel, end);
      // Argument order follows the field ids, so a new field must be added here, in the switch
      // above and in writeToParcel together.
      return new MarkerOptions(position, title, snippet, iconBinder, anchorU, anchorV, draggable, visible, flat, rotation, infoWindowAnchorU, infoWindowAnchorV, alpha, zIndex, backgroundColor, infoWindowBinder, infoWindowColor, contentDescription, elevation);
   }

   @Override
   public final Object[] newArray(int size) {
      return new MarkerOptions[size];
   }
}
