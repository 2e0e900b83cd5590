package app.camera2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Immutable camera record, built only through Builder or from a Parcel. Any string field may be
 * null, and priority is 0 when never set.
 */
public class Webcam implements Parcelable {
    private final String cameraId;
    private final String title;
    private final String cameraType;
    private final String latitude;
    private final String longitude;
    private final String beautyShotUrl;
    private final String city;
    private final String state;
    private final String snapshotUrl;
    private final String archiveUrl;
    private final String thumbnailUrl;
    private final String description;
    private final int priority;
    private final String region;
    private final String streamUrl;
    private final String continent;
    private final String country;
    private final String countryCode;
    private final String playerUrl;
    private final String websiteUrl;
    private final String shareUrl;
    private final String locationName;
    private final String liveStreamUrl;
    private final String timeZone;

    /**
     * Copies every builder value once, so later builder changes do not reach this instance and one
     * Builder can produce several Webcams.
     */
    private Webcam(Builder builder) {
        cameraId = builder.cameraId;
        locationName = builder.locationName;
        title = builder.title;
        latitude = builder.latitude;
        longitude = builder.longitude;
        websiteUrl = builder.websiteUrl;
        beautyShotUrl = builder.beautyShotUrl;
        city = builder.city;
        state = builder.state;
        snapshotUrl = builder.snapshotUrl;
        country = builder.country;
        thumbnailUrl =builder.thumbnailUrl;
        archiveUrl =builder.archiveUrl;
        liveStreamUrl = builder.liveStreamUrl;
        description =builder.description;
        priority = builder.priority;
        region= builder.region;
        continent =builder.continent;
        countryCode = builder.countryCode;
        cameraType =builder.cameraType;
        playerUrl = builder.playerUrl;
        shareUrl = builder.shareUrl;
        streamUrl = builder.streamUrl;
        timeZone = builder.timeZone;
    }

    // Read order must match writeToParcel
    private Webcam(Parcel in) {
        // Strings come back null where null was written. Priority is the only int, and it sits
        // between liveStreamUrl and region in the stream.
        cameraId = in.readString();
        title = in.readString();
        cameraType = in.readString();
        latitude= in.readString();
        longitude = in.readString();
        beautyShotUrl = in.readString();
        city = in.readString();
        state = in.readString();
        snapshotUrl = in.readString();
        archiveUrl = in.readString();
        country = in.readString();
        thumbnailUrl =in.readString();
        streamUrl =in.readString();
        description =in.readString();
        liveStreamUrl=in.readString();
        // Reading the int in any other slot would misalign every read that follows it.
        priority = in.readInt();
        region= in.readString();
        continent =in.readString();
        countryCode = in.readString();
        playerUrl =in.readString();
        shareUrl =in.readString();
        locationName =in.readString();
        websiteUrl =in.readString();
        timeZone = in.readString();
    }

    public String getLiveStreamUrl() {
        return liveStreamUrl;
    }

    public String getPlayerUrl() {
        return playerUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    /**
     * No field holds a file descriptor, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getRegion() {
        return region;
    }

    public String getContinent() {
        return continent;
    }

    public int getPriority() {
        return priority;
    }

    public String getDescription() {
        return description;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getCity() {
        return city;
    }

    public String getCameraType() {
        return cameraType;
    }

    public String getBeautyShotUrl() {
        return beautyShotUrl;
    }

    public String getArchiveUrl() {
        return archiveUrl;
    }

    public String getTitle() {
        return title;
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
     * priority. A new field has to go in at the same position in both methods. The flags argument
     * is unused because every value is a plain string or int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cameraId);
        dest.writeString(title);
        dest.writeString(cameraType);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(beautyShotUrl);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(snapshotUrl);
        dest.writeString(archiveUrl);
        dest.writeString(country);
        dest.writeString(thumbnailUrl);
        dest.writeString(streamUrl);
        dest.writeString(description);
        dest.writeString(liveStreamUrl);
        dest.writeInt(priority);
        dest.writeString(region);
        dest.writeString(continent);
        dest.writeString(countryCode);
        dest.writeString(playerUrl);
        dest.writeString(shareUrl);
        dest.writeString(locationName);
        dest.writeString(websiteUrl);
        dest.writeString(timeZone);
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild Webcam objects, so it must stay
     * public static final under that name.
     */
    public static final Creator<Webcam> CREATOR = new Creator<Webcam>() {
        @Override
        public Webcam createFromParcel(Parcel in) {
            return new Webcam(in);
        }

        @Override
        public Webcam[] newArray(int size) {
            // Returns an array of the requested length holding only nulls, which the framework
            // then fills.
            return new Webcam[size];
        }
    };



    /**
     * Mutable collector for Webcam values. Each setter returns the same builder for chaining, and
     * any setter never called leaves its field null, or 0 for priority.
     */
    public static final class Builder {
        private String cameraId;
        private String title;
        private String cameraType;
        private String beautyShotUrl;
        private String streamUrl;
        private String thumbnailUrl;
        private String latitude;
        private String longitude;
        private String websiteUrl;
        private String city;
        private String state;
        private String snapshotUrl;
        private String archiveUrl;
        private String country;
        private String liveStreamUrl;
        private String description;
        private int priority;
        private String region;
        private String continent;
        private String countryCode;
        private String playerUrl;
        private String shareUrl;
        private String locationName;
        private String timeZone;

        public Builder() {
        }

        public Builder setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
            return this;
        }

        public Builder setStreamUrl(String streamUrl) {
            this.streamUrl = streamUrl;
            return this;
        }

        public Builder setLiveStreamUrl(String liveStreamUrl) {
            this.liveStreamUrl = liveStreamUrl;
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

        public Builder setPlayerUrl(String playerUrl) {
            this.playerUrl = playerUrl;
            return this;
        }

        public Builder setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }

        public Builder setCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setContinent(String continent) {
            this.continent = continent;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setSnapshotUrl(String snapshotUrl) {
            this.snapshotUrl = snapshotUrl;
            return this;
        }

        public Builder setLocationName(String locationName) {
            this.locationName = locationName;
            return this;
        }

        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

        public Builder setCameraType(String cameraType) {
            this.cameraType = cameraType;
            return this;
        }

        public Builder setBeautyShotUrl(String beautyShotUrl) {
            this.beautyShotUrl = beautyShotUrl;
            return this;
        }

        public Builder setArchiveUrl(String archiveUrl) {
            this.archiveUrl = archiveUrl;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setState(String state) {
            this.state = state;
            return this;
        }

        public Builder setLongitude(String longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder setWebsiteUrl(String websiteUrl) {
            this.websiteUrl = websiteUrl;
            return this;
        }

        // camDetails.php keys, stored in the fields the callers read them from (Rotate in
        // beautyShotUrl, cam_state in thumbnailUrl, CamType in streamUrl, LiveImagePath in
        // description, BeautyShot in playerUrl, disable_logo in shareUrl ...). Temp, TimelapsePath
        // and UpdateInterval are read by no caller.
        public Builder setLocation(String location) {
            this.locationName = location;
            return this;
        }

        public Builder setTemp(String temp) {
            this.state = temp;
            return this;
        }

        // Coords is "latitude,longitude".
        public Builder setCoords(String coords) {
            String[] latLong = coords.split(",");
            this.latitude = latLong[0].trim();
            this.longitude = latLong.length > 1 ? latLong[1].trim() : "";
            return this;
        }

        public Builder setTimeZoneName(String timeZoneName) {
            this.timeZone = timeZoneName;
            return this;
        }

        public Builder setWebpage(String webpage) {
            this.websiteUrl = webpage;
            return this;
        }

        public Builder setRotate(String rotate) {
            this.beautyShotUrl = rotate;
            return this;
        }

        public Builder setMetar(String metar) {
            this.city = metar;
            return this;
        }

        public Builder setTimelapsePath(String timelapsePath) {
            this.country = timelapsePath;
            return this;
        }

        public Builder setLiveStreamPath(String liveStreamPath) {
            this.snapshotUrl = liveStreamPath;
            return this;
        }

        public Builder setStaticImage(String staticImage) {
            this.archiveUrl = staticImage;
            return this;
        }

        public Builder setUpdateInterval(String updateInterval) {
            this.title = updateInterval;
            return this;
        }

        public Builder setCamState(String camState) {
            this.thumbnailUrl = camState;
            return this;
        }

        public Builder setCamType(String camType) {
            this.streamUrl = camType;
            return this;
        }

        public Builder setLiveImagePath(String liveImagePath) {
            this.description = liveImagePath;
            return this;
        }

        public Builder setBackupClip(String backupClip) {
            this.liveStreamUrl = backupClip;
            return this;
        }

        public Builder setLikes(int likes) {
            this.priority = likes;
            return this;
        }

        public Builder setHofLabel(String hofLabel) {
            this.region = hofLabel;
            return this;
        }

        public Builder setHofPath(String hofPath) {
            this.continent = hofPath;
            return this;
        }

        public Builder setGroup(String group) {
            this.countryCode = group;
            return this;
        }

        public Builder setName(String name) {
            this.cameraType = name;
            return this;
        }

        public Builder setBeautyShot(String beautyShot) {
            this.playerUrl = beautyShot;
            return this;
        }

        public Builder setDisableLogo(String disableLogo) {
            this.shareUrl = disableLogo;
            return this;
        }

        /**
         * Performs no validation, so a Webcam with a null cameraId or null URLs can be built.
         */
        public Webcam build() {
            return new Webcam(this);
        }
    }
}
