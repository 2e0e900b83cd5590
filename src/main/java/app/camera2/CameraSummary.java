package app.camera2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Immutable subset of camera details. All nine fields are strings, and any of them may be null.
 */
public class CameraSummary implements Parcelable {
    private final String cameraId;
    private final String title;
    private final String description;
    private final String city;
    private final String region;
    private final String country;
    private final String snapshotUrl;
    private final String thumbnailUrl;
    private final String streamUrl;


    /**
     * Copies the builder's values once, so the builder can be reused afterwards.
     */
    private CameraSummary(Builder builder) {
        cameraId = builder.cameraId;
        city = builder.city;
        region = builder.region;
        country = builder.country;
        snapshotUrl = builder.snapshotUrl;
        streamUrl = builder.streamUrl;
        title = builder.title;
        thumbnailUrl = builder.thumbnailUrl;
        description = builder.description;
    }

    public CameraSummary(Parcel in) {
        // Array length must match the nine elements written by writeToParcel, or readStringArray
        // fails.
        String[] data = new String[9];
        in.readStringArray(data);

        // Index order must mirror writeToParcel exactly. Swapping two indexes silently exchanges
        // those two fields without any error.
        this.cameraId = data[0];
        this.title = data[1];
        this.city = data[2];
        this.region = data[3];
        this.country = data[4];
        this.snapshotUrl = data[5];
        this.streamUrl = data[6];
        this.thumbnailUrl = data[7];
        this.description = data[8];
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public String getRegion() {
        return this.region;
    }

    public String getSnapshotUrl() {
        return this.snapshotUrl;
    }

    public String getDescription() {
        return this.description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCameraId() {
        return this.cameraId;
    }

    public String getCountry() {
        return this.country;
    }

    public String getStreamUrl() {
        return this.streamUrl;
    }

    public String getCity() {
        return this.city;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Slots 0 to 8 follow the order the Parcel constructor reads. A new field must be appended
        // at index 9 in both methods, with both array sizes raised to ten.
        String[] data = new String[9];

        data[0] = this.cameraId;
        data[1] = this.title;
        data[2] = this.city;
        data[3] = this.region;
        data[4] = this.country;
        data[5] = this.snapshotUrl;
        data[6] = this.streamUrl;
        data[7] = this.thumbnailUrl;
        data[8] = this.description;
        parcel.writeStringArray(data);
    }

    /**
     * Android locates this field by the name CREATOR, so it must remain public static final.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public CameraSummary createFromParcel(Parcel in) {
            return new CameraSummary(in);
        }
        public CameraSummary[] newArray(int size) {
            return new CameraSummary[size];
        }
    };



    public static final class Builder {
        private String cameraId;
        private String title;
        private String city;
        private String region;
        private String country;
        private String snapshotUrl;
        private String streamUrl;
        private String thumbnailUrl;
        private String description;



        public Builder() {
        }

        public Builder setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setSnapshotUrl(String snapshotUrl) {
            this.snapshotUrl = snapshotUrl;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setCameraId(String cameraId) {
            this.cameraId = cameraId;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }
        public Builder setStreamUrl(String streamUrl) {
            this.streamUrl = streamUrl;
            return this;
        }

        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * No field is required, and any field never set stays null.
         */
        public CameraSummary build() {
            return new CameraSummary(this);
        }

    }
}
