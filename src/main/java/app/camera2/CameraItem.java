/*
 * Holds one camera's listing data in mutable fields, filled through setters after the no-argument
 * constructor or restored from a Parcel. writeToParcel packs seven fields into one string array,
 * with the tier sent as its numeric code in text. The Parcel constructor reads the array back by
 * the same indices and turns the code into a Tier through Tier.parseTier. Equality and hashing
 * look only at cameraId, so two items with the same id count as the same entry in sets and maps,
 * whatever their other fields hold.
 */
package app.camera2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class CameraItem implements Parcelable {
    private String state;
    private String cameraId;
    private String title;
    private String locationName;
    private String longitude;
    private String latitude;
    /**
     * writeToParcel reads tier.code, so tier has to be set before the item is parceled.
     */
    private Tier tier;
    private int sortOrder;
    private String beautyShotUrl;
    private String city;
    private String country;
    private String beautyShotUrl512;

    /**
     * Leaves every string and the tier null, and sortOrder 0, until the setters run.
     */
    public CameraItem(){}

    // Only the first seven fields travel through the parcel
    public CameraItem(Parcel in) {
        // Length must equal the seven elements written by writeToParcel, or readStringArray fails.
        // State, city, country, beautyShotUrl512 and sortOrder are not restored and come back null
        // or 0.
        String[] data = new String[7];

        in.readStringArray(data);
        this.title = data[0];
        this.locationName = data[1];
        this.longitude = data[2];
        this.latitude = data[3];
        this.cameraId =data[4];
        this.beautyShotUrl=data[5];
        // With reportError true, parseTier logs any text that is not an integer and returns FREE;
        // for example "1" gives FEATURED, while "abc" or null gives FREE.
        this.tier= Tier.parseTier(data[6],true);

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTier(Tier tier) {
        this.tier = tier;
    }

    public String getBeautyShotUrl() {
        return beautyShotUrl;
    }

    public String getBeautyShotUrl512() {
        return beautyShotUrl512;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCameraId() {
        return cameraId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CameraItem that = (CameraItem) o;
        // Calls equals on this item's cameraId, so that id has to be non-null here; a null id on
        // the other item just gives false.
        return cameraId.equals(that.cameraId); // Compare meaningful fields
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return this.country;
    }
    public int getSortOrder() {
        return sortOrder;
    }

    public String getLatitude() {
        return latitude;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal items get equal hashes; a
        // null id hashes without error.
        return Objects.hash(cameraId); // Use meaningful fields for consistent hashing
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public Tier getTier() {
        return tier;
    }

    public void setBeautyShotUrl(String beautyShotUrl) {
        this.beautyShotUrl = beautyShotUrl;
    }

    public void setBeautyShotUrl512(String beautyShotUrl512) {
        this.beautyShotUrl512 = beautyShotUrl512;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        String title = "Camera Title: "+ this.getTitle();
        String locationName = "Camera location: "+this.getLocationName();
        String longitude = "Camera Long: "+this.getLongitude();
        String latitude = "Camera Lat: "+this.getLatitude();
        String cameraId = "Camera ID: "+this.getCameraId();
        String beautyShotUrl = "Camera BeautyShot: "+this.getBeautyShotUrl();
        String tier = "Camera Type: "+this.getTier();
        String city = "Camera City: "+this.getCity();
        String state = "Camera State: "+this.getState();
        String country = "Camera Country: "+this.getCountry();
        // Lines are joined with newlines, and sortOrder and beautyShotUrl512 are left out.
        return title+"\n"+locationName+"\n"+longitude+"\n"+latitude+"\n"+cameraId+"\n"+beautyShotUrl+"\n"+tier+"\n"+city+"\n"+state+"\n"+country;
    }

    public void writeToParcel(Parcel dest, int flags) {
        String[] data = new String[7];
        data[0]= this.title;
        data[1] = this.locationName;
        data[2] = this.longitude;
        data[3] = this.latitude;
        data[4] = this.cameraId;
        data[5] = this.beautyShotUrl;
        // Sends the tier as its code in text, so PREMIUM travels as "2" and parseTier turns it
        // back into PREMIUM on the reading side.
        data[6] = this.tier.code+"";
        // The reading constructor allocates exactly seven slots, so the array written here must
        // stay at seven elements in this index order.
        dest.writeStringArray(data);
    }

    /**
     * Android calls createFromParcel to rebuild an item from parceled data and newArray to size
     * arrays of items.
     */
    public static final Creator CREATOR = new Creator() {
        public CameraItem createFromParcel(Parcel in) {
            return new CameraItem(in);
        }
        public CameraItem[] newArray(int size) {
            return new CameraItem[size];
        }
    };
}
