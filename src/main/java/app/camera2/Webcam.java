/*
 * Holds one camera's full record in 24 final fields, 23 strings and the likes count, set either
 * from a Builder or from a Parcel. Callers chain Builder setters, some of which take source keys
 * under other names or split a combined value, then call build(), which hands the builder to the
 * private constructor to copy every field. writeToParcel and the Parcel constructor move the same
 * 24 values one at a time in one fixed order, so the record survives being passed between Android
 * components. ShareMessage reads the name, location name and website URL to build its text.
 */
package app.camera2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Immutable camera record, built only through Builder or from a Parcel. Any string field may be
 * null, and likes is 0 when never set.
 */
public class Webcam implements Parcelable {
    private final String cameraId;
    private final String updateInterval;
    private final String name;
    private final String latitude;
    private final String longitude;
    private final String rotate;
    private final String metar;
    private final String temp;
    private final String liveStreamPath;
    private final String staticImage;
    private final String camState;
    private final String liveImagePath;
    /**
     * The only primitive field, so unlike the strings it can never be null; it is written with
     * writeInt and read with readInt.
     */
    private final int likes;
    private final String hofLabel;
    private final String camType;
    private final String hofPath;
    private final String timelapsePath;
    private final String group;
    private final String beautyShot;
    private final String websiteUrl;
    private final String disableLogo;
    private final String locationName;
    private final String backupClip;
    private final String timeZone;

    /**
     * Copies all 24 builder fields; the order of assignments here does not matter, unlike in the
     * parcel methods. A later change to the builder does not reach this Webcam, since the values
     * are copied now.
     */
    private Webcam(Builder builder) {
        cameraId = builder.cameraId;
        locationName = builder.locationName;
        updateInterval = builder.updateInterval;
        latitude = builder.latitude;
        longitude = builder.longitude;
        websiteUrl = builder.websiteUrl;
        rotate = builder.rotate;
        metar = builder.metar;
        temp = builder.temp;
        liveStreamPath = builder.liveStreamPath;
        timelapsePath = builder.timelapsePath;
        camState =builder.camState;
        staticImage =builder.staticImage;
        backupClip = builder.backupClip;
        liveImagePath =builder.liveImagePath;
        likes = builder.likes;
        hofLabel= builder.hofLabel;
        hofPath =builder.hofPath;
        group = builder.group;
        name =builder.name;
        beautyShot = builder.beautyShot;
        disableLogo = builder.disableLogo;
        camType = builder.camType;
        timeZone = builder.timeZone;
    }

    // Read order must match writeToParcel
    private Webcam(Parcel in) {
        // Strings come back null where null was written. Likes is the only int, and it sits
        // between backupClip and hofLabel in the stream.
        cameraId = in.readString();
        updateInterval = in.readString();
        name = in.readString();
        latitude= in.readString();
        longitude = in.readString();
        rotate = in.readString();
        metar = in.readString();
        temp = in.readString();
        liveStreamPath = in.readString();
        staticImage = in.readString();
        timelapsePath = in.readString();
        camState =in.readString();
        // camType is read right after camState to match its position in writeToParcel, although it
        // is declared elsewhere among the fields.
        camType =in.readString();
        liveImagePath =in.readString();
        backupClip=in.readString();
        // readInt has to be used at exactly this point to consume the int that writeToParcel
        // wrote; reading a string here instead would shift every later field.
        likes = in.readInt();
        hofLabel= in.readString();
        hofPath =in.readString();
        group = in.readString();
        beautyShot =in.readString();
        disableLogo =in.readString();
        locationName =in.readString();
        websiteUrl =in.readString();
        // timeZone is the last value written, so it is the last one read.
        timeZone = in.readString();
    }

    public String getBackupClip() {
        return backupClip;
    }

    public String getBeautyShot() {
        return beautyShot;
    }

    public String getCamState() {
        return camState;
    }

    public String getCamType() {
        return camType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getDisableLogo() {
        return disableLogo;
    }

    public String getGroup() {
        return group;
    }

    public String getHofLabel() {
        return hofLabel;
    }

    public String getHofPath() {
        return hofPath;
    }

    public int getLikes() {
        return likes;
    }

    public String getLiveImagePath() {
        return liveImagePath;
    }

    public String getLiveStreamPath() {
        return liveStreamPath;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getMetar() {
        return metar;
    }

    public String getName() {
        return name;
    }

    public String getRotate() {
        return rotate;
    }

    public String getStaticImage() {
        return staticImage;
    }

    public String getUpdateInterval() {
        return updateInterval;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    /**
     * Write order must match the Parcel constructor exactly, including the single writeInt for
     * likes. A new field has to go in at the same position in both methods. The flags argument
     * is unused because every value is a plain string or int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cameraId);
        dest.writeString(updateInterval);
        dest.writeString(name);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(rotate);
        dest.writeString(metar);
        dest.writeString(temp);
        dest.writeString(liveStreamPath);
        dest.writeString(staticImage);
        dest.writeString(timelapsePath);
        dest.writeString(camState);
        dest.writeString(camType);
        dest.writeString(liveImagePath);
        dest.writeString(backupClip);
        // Moving this write would need the same move for readInt in the Parcel constructor.
        dest.writeInt(likes);
        dest.writeString(hofLabel);
        dest.writeString(hofPath);
        dest.writeString(group);
        dest.writeString(beautyShot);
        dest.writeString(disableLogo);
        dest.writeString(locationName);
        // This holds whichever of setWebsiteUrl and setWebpage ran last on the builder.
        dest.writeString(websiteUrl);
        dest.writeString(timeZone);
    }

    /**
     * Android calls createFromParcel to rebuild a Webcam through the private Parcel constructor
     * and newArray to size arrays of them.
     */
    public static final Creator<Webcam> CREATOR = new Creator<Webcam>() {
        @Override
        public Webcam createFromParcel(Parcel in) {
            return new Webcam(in);
        }

        @Override
        public Webcam[] newArray(int size) {
            return new Webcam[size];
        }
    };



    /**
     * Mutable collector for Webcam values. Each setter returns the same builder for chaining, and
     * any setter never called leaves its field null, or 0 for likes.
     */
    public static final class Builder {
        /**
         * There is one field for each Webcam value; the setters below are the only way to fill
         * them, and build() reads them all.
         */
        private String cameraId;
        private String updateInterval;
        private String name;
        private String rotate;
        private String camType;
        private String camState;
        private String latitude;
        private String longitude;
        private String websiteUrl;
        private String metar;
        private String temp;
        private String liveStreamPath;
        private String staticImage;
        private String timelapsePath;
        private String backupClip;
        private String liveImagePath;
        /**
         * Starts at 0 and keeps that value unless setLikes runs; any int, negative included, is
         * stored as given.
         */
        private int likes;
        private String hofLabel;
        private String hofPath;
        private String group;
        private String beautyShot;
        private String disableLogo;
        private String locationName;
        private String timeZone;

        public Builder() {
        }

        public Builder setCamState(String camState) {
            this.camState = camState;
            return this;
        }

        public Builder setCamType(String camType) {
            this.camType = camType;
            return this;
        }

        public Builder setBackupClip(String backupClip) {
            this.backupClip = backupClip;
            return this;
        }

        public Builder setLatitude(String latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setCameraId(String cameraId) {
            this.cameraId = cameraId;
            return this;
        }

        public Builder setBeautyShot(String beautyShot) {
            this.beautyShot = beautyShot;
            return this;
        }

        public Builder setDisableLogo(String disableLogo) {
            this.disableLogo = disableLogo;
            return this;
        }

        public Builder setGroup(String group) {
            this.group = group;
            return this;
        }

        public Builder setHofLabel(String hofLabel) {
            this.hofLabel = hofLabel;
            return this;
        }

        public Builder setHofPath(String hofPath) {
            this.hofPath = hofPath;
            return this;
        }

        public Builder setLikes(int likes) {
            this.likes = likes;
            return this;
        }

        public Builder setDescription(String description) {
            // There is no separate description field: the value lands in liveImagePath, which
            // getLiveImagePath returns and writeToParcel writes.
            this.liveImagePath = description;
            return this;
        }

        public Builder setLiveStreamPath(String liveStreamPath) {
            this.liveStreamPath = liveStreamPath;
            return this;
        }

        public Builder setLocationName(String locationName) {
            this.locationName = locationName;
            return this;
        }

        public Builder setMetar(String metar) {
            this.metar = metar;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setRotate(String rotate) {
            this.rotate = rotate;
            return this;
        }

        public Builder setStaticImage(String staticImage) {
            this.staticImage = staticImage;
            return this;
        }

        public Builder setUpdateInterval(String updateInterval) {
            this.updateInterval = updateInterval;
            return this;
        }

        public Builder setTemp(String temp) {
            this.temp = temp;
            return this;
        }

        public Builder setLongitude(String longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder setTimelapsePath(String timelapsePath) {
            this.timelapsePath = timelapsePath;
            return this;
        }

        public Builder setWebsiteUrl(String websiteUrl) {
            this.websiteUrl = websiteUrl;
            return this;
        }

        // camDetails.php keys whose field is named otherwise: Location, Coords, TimeZoneName and
        // Webpage. Description and LiveImagePath both go to liveImagePath, the later call winning.
        // Temp and TimelapsePath are read by no caller.
        public Builder setLocation(String location) {
            // Writes the same field as setLocationName, so whichever of the two runs last sets the
            // location name.
            this.locationName = location;
            return this;
        }

        // Coords is "latitude,longitude".
        public Builder setCoords(String coords) {
            // coords must be non-null. For "40.7, -74.0" the split gives "40.7" and " -74.0",
            // which are trimmed to latitude "40.7" and longitude "-74.0"; any parts after a second
            // comma are dropped.
            String[] latLong = coords.split(",");
            this.latitude = latLong[0].trim();
            // Without a comma the split has one element, so longitude becomes an empty string
            // instead of indexing past the array; "40.7" gives latitude "40.7" and longitude "".
            this.longitude = latLong.length > 1 ? latLong[1].trim() : "";
            return this;
        }

        public Builder setTimeZoneName(String timeZoneName) {
            // Stored as given, with no check that the name is a known time zone.
            this.timeZone = timeZoneName;
            return this;
        }

        public Builder setWebpage(String webpage) {
            // Shares the field with setWebsiteUrl, so the later call wins; ShareMessage turns this
            // value into its link.
            this.websiteUrl = webpage;
            return this;
        }

        public Builder setLiveImagePath(String liveImagePath) {
            this.liveImagePath = liveImagePath;
            return this;
        }

        /**
         * Each call makes a new Webcam from the current values, so one builder can yield several
         * records.
         */
        public Webcam build() {
            return new Webcam(this);
        }
    }
}
