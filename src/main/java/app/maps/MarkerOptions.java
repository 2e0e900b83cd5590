/*
 * Collects marker settings through chained setters and carries them across a parcel as one
 * safe-parcel record. writeToParcel writes each setting under a fixed field id from 2 to 21,
 * skipping 16, and MarkerOptionsCreator reads the same ids back into the package-private
 * constructor. The icon travels as the binder of its BitmapDescriptor delegate, and the info
 * window View travels wrapped in an ObjectWrapper; both are rebuilt on the reading side.
 */
package app.maps;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

public class MarkerOptions extends AbstractSafeParcelable {
   /**
    * Android finds this static field by name when unparcelling; it hands each record to
    * MarkerOptionsCreator.
    */
   public static final Parcelable.Creator<MarkerOptions> CREATOR = new MarkerOptionsCreator();
   private float alpha;
   private float anchorU;
   private float anchorV;
   private int backgroundColor;
   private String contentDescription;
   private float elevation;
   private boolean flat;
   /**
    * Held as a View locally; in the parcel it is field 18, an ObjectWrapper binder.
    */
   private View infoWindow;
   private int infoWindowColor;
   private float infoWindowAnchorU;
   private float infoWindowAnchorV;
   /**
    * May be null; null is written as a null binder under field 5 and read back as no icon.
    */
   private BitmapDescriptor icon;
   private boolean draggable;
   /**
    * Null after the no-argument constructor until setPosition is called; setPosition itself never
    * stores null.
    */
   private LatLng position;
   private float rotation;
   private String title;
   private String snippet;
   private boolean visible;
   private float zIndex;

   /**
    * Defaults: anchor (0.5, 1.0), info window anchor (0.5, 0.0), alpha 1, visible, not flat, no
    * rotation; draggable, zIndex, elevation and both colours keep Java's zero defaults.
    */
   public MarkerOptions() {
      this.anchorU = 0.5F;
      this.anchorV = 1.0F;
      this.visible = true;
      this.rotation = 0.0F;
      this.infoWindowAnchorU = 0.5F;
      this.infoWindowAnchorV = 0.0F;
      this.alpha = 1.0F;
      this.backgroundColor = 0;
      this.flat = false;
   }

   /**
    * Used when unparcelling; the arguments come in field-id order, 2 through 21 without 16, and
    * the two binders are turned back into an icon and an info window View.
    */
   MarkerOptions(LatLng position, String title, String snippet, IBinder iconBinder, float anchorU, float anchorV, boolean draggable, boolean visible, boolean flat, float rotation, float infoWindowAnchorU, float infoWindowAnchorV, float alpha, float zIndex, int backgroundColor, IBinder infoWindowBinder, int infoWindowColor, String contentDescription, float elevation) {
      // These defaults are all replaced by the parameters below.
      this.anchorU = 0.5F;
      this.anchorV = 1.0F;
      this.visible = true;
      this.rotation = 0.0F;
      this.infoWindowAnchorU = 0.5F;
      this.infoWindowAnchorV = 0.0F;
      this.alpha = 1.0F;
      this.backgroundColor = 0;
      this.flat = false;
      this.position = position;
      this.title = title;
      this.snippet = snippet;
      // A null binder means no icon; otherwise asInterface rebuilds an IObjectWrapper from the
      // binder and a new BitmapDescriptor holds it.
      if (iconBinder == null) {
         this.icon = null;
      } else {
         this.icon = new BitmapDescriptor(IObjectWrapper.Stub.asInterface(iconBinder));
      }

      this.anchorU = anchorU;
      this.anchorV = anchorV;
      this.draggable = draggable;
      this.visible = visible;
      this.flat = flat;
      this.rotation = rotation;
      this.infoWindowAnchorU = infoWindowAnchorU;
      this.infoWindowAnchorV = infoWindowAnchorV;
      this.alpha = alpha;
      this.zIndex = zIndex;
      this.infoWindowColor = infoWindowColor;
      this.backgroundColor = backgroundColor;
      // asInterface returns null for a null binder, which leaves infoWindow null; otherwise unwrap
      // recovers the View.
      IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(infoWindowBinder);
      View view;
      if (wrapper != null) {
         view = ObjectWrapper.unwrap(wrapper);
      } else {
         view = null;
      }

      this.infoWindow = view;
      this.contentDescription = contentDescription;
      this.elevation = elevation;
   }

   public String getSnippet() {
      return this.snippet;
   }

   public String getTitle() {
      return this.title;
   }

   public float getZIndex() {
      return this.zIndex;
   }

   /**
    * Setters return this so calls can be chained; a null icon is accepted.
    */
   public MarkerOptions setIcon(BitmapDescriptor icon) {
      this.icon = icon;
      return this;
   }

   public boolean isDraggable() {
      return this.draggable;
   }

   public boolean isFlat() {
      return this.flat;
   }

   public boolean isVisible() {
      return this.visible;
   }

   /**
    * Rejects null with IllegalArgumentException, so once set the position can only be replaced by
    * another non-null LatLng.
    */
   public MarkerOptions setPosition(LatLng position) {
      if (position != null) {
         this.position = position;
         return this;
      } else {
         throw new IllegalArgumentException("latlng cannot be null - a position is required.");
      }
   }

   public MarkerOptions setSnippet(String snippet) {
      this.snippet = snippet;
      return this;
   }

   public MarkerOptions setTitle(String title) {
      this.title = title;
      return this;
   }

   public final int getInfoWindowColor() {
      return this.infoWindowColor;
   }

   public float getAlpha() {
      return this.alpha;
   }

   public float getAnchorU() {
      return this.anchorU;
   }

   public float getAnchorV() {
      return this.anchorV;
   }

   public float getInfoWindowAnchorU() {
      return this.infoWindowAnchorU;
   }

   public float getInfoWindowAnchorV() {
      return this.infoWindowAnchorV;
   }

   /**
    * Field ids here must match the cases in MarkerOptionsCreator one for one; changing an id on
    * only one side makes the value land in another field, or be skipped, on the reading side.
    */
   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // beginObjectHeader returns the start offset that finishObjectHeader later uses to fill in
      // the record's length.
      int start = SafeParcelWriter.beginObjectHeader(parcel);
      // With the trailing false, a null position, title, snippet or icon writes no field at all,
      // and the reader keeps its own default for that id.
      SafeParcelWriter.writeParcelable(parcel, 2, this.getPosition(), flags, false);
      SafeParcelWriter.writeString(parcel, 3, this.getTitle(), false);
      SafeParcelWriter.writeString(parcel, 4, this.getSnippet(), false);
      // The icon crosses the parcel as the binder behind its delegate, not as image data.
      BitmapDescriptor descriptor = this.icon;
      IBinder iconBinder;
      if (descriptor == null) {
         iconBinder = null;
      } else {
         iconBinder = descriptor.getDelegate().asBinder();
      }

      SafeParcelWriter.writeIBinder(parcel, 5, iconBinder, false);
      SafeParcelWriter.writeFloat(parcel, 6, this.getAnchorU());
      SafeParcelWriter.writeFloat(parcel, 7, this.getAnchorV());
      SafeParcelWriter.writeBoolean(parcel, 8, this.isDraggable());
      SafeParcelWriter.writeBoolean(parcel, 9, this.isVisible());
      SafeParcelWriter.writeBoolean(parcel, 10, this.isFlat());
      SafeParcelWriter.writeFloat(parcel, 11, this.getRotation());
      SafeParcelWriter.writeFloat(parcel, 12, this.getInfoWindowAnchorU());
      SafeParcelWriter.writeFloat(parcel, 13, this.getInfoWindowAnchorV());
      SafeParcelWriter.writeFloat(parcel, 14, this.getAlpha());
      SafeParcelWriter.writeFloat(parcel, 15, this.getZIndex());
      // Id 16 is left out between 15 and 17; backgroundColor is written straight from the field
      // since no getter exists for it.
      SafeParcelWriter.writeInt(parcel, 17, this.backgroundColor);
      // The info window View is wrapped in an ObjectWrapper so it can travel as a binder in field
      // 18.
      SafeParcelWriter.writeIBinder(parcel, 18, ObjectWrapper.wrap(this.infoWindow).asBinder(), false);
      SafeParcelWriter.writeInt(parcel, 19, this.infoWindowColor);
      SafeParcelWriter.writeString(parcel, 20, this.contentDescription, false);
      SafeParcelWriter.writeFloat(parcel, 21, this.elevation);
      SafeParcelWriter.finishObjectHeader(parcel, start);
   }

   public float getRotation() {
      return this.rotation;
   }

   public LatLng getPosition() {
      return this.position;
   }
}
