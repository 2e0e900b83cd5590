/*
 * Holds one Hall of Fame entry as nine final strings, made either through the nested Builder or
 * from a Parcel. Builder setters store values and return the same builder, and build() passes the
 * builder to the private constructor, which copies each value once. writeToParcel packs all nine
 * values into one string array by fixed index. The Parcel constructor reads them back by the same
 * indices, so the two index orders must stay in step.
 */
package app.camera2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Immutable Hall of Fame entry. All nine fields are strings, and any of them may be null.
 */
public class CameraSummary implements Parcelable {
    private final String imageUrl;
    private final String thumbnail;
    private final String ignoreRelated;
    private final String name;
    private final String date;
    private final String label;
    private final String id;
    private final String comment;
    private final String location;


    /**
     * Private, so outside code gets instances only from build() or the Parcel path; the values are
     * copied now, so builder changes made after build() do not reach this summary.
     */
    private CameraSummary(Builder builder) {
        imageUrl = builder.imageUrl;
        name = builder.name;
        date = builder.date;
        label = builder.label;
        id = builder.id;
        location = builder.location;
        thumbnail = builder.thumbnail;
        comment = builder.comment;
        ignoreRelated = builder.ignoreRelated;
    }

    public CameraSummary(Parcel in) {
        // Sized to the nine elements writeToParcel writes; readStringArray needs the two lengths
        // to agree.
        String[] data = new String[9];
        in.readStringArray(data);

        // Index order follows the parcel layout, not the field declaration order: name is slot 2
        // and ignoreRelated is slot 8.
        this.imageUrl = data[0];
        this.thumbnail = data[1];
        this.name = data[2];
        this.date = data[3];
        this.label = data[4];
        this.id = data[5];
        this.location = data[6];
        this.comment = data[7];
        this.ignoreRelated = data[8];
    }

    public String getComment() {
        return this.comment;
    }

    public String getDate() {
        return this.date;
    }

    public String getId() {
        return this.id;
    }

    public String getIgnoreRelated() {
        return this.ignoreRelated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getLabel() {
        return this.label;
    }

    public String getLocation() {
        return this.location;
    }

    public String getName() {
        return this.name;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Uses the same slots as the Parcel constructor, imageUrl at 0 through ignoreRelated at 8;
        // moving one here without the other swaps values on the reading side.
        String[] data = new String[9];

        data[0] = this.imageUrl;
        data[1] = this.thumbnail;
        data[2] = this.name;
        data[3] = this.date;
        data[4] = this.label;
        data[5] = this.id;
        data[6] = this.location;
        data[7] = this.comment;
        data[8] = this.ignoreRelated;
        parcel.writeStringArray(data);
    }

    /**
     * Android calls createFromParcel to rebuild a summary from the string array and newArray to
     * size arrays of summaries.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public CameraSummary createFromParcel(Parcel in) {
            return new CameraSummary(in);
        }
        public CameraSummary[] newArray(int size) {
            return new CameraSummary[size];
        }
    };



    /**
     * A setter that is never called leaves its value null in the built summary.
     */
    public static final class Builder {
        private String imageUrl;
        private String thumbnail;
        private String name;
        private String date;
        private String label;
        private String id;
        private String location;
        private String comment;
        private String ignoreRelated;



        public Builder() {
        }

        public Builder setComment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder setDate(String date) {
            this.date = date;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setIgnoreRelated(String ignoreRelated) {
            this.ignoreRelated = ignoreRelated;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }
        public Builder setLocation(String location) {
            this.location = location;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
            return this;
        }

        /**
         * Each call builds a new summary from the current values, so one builder can produce
         * several entries.
         */
        public CameraSummary build() {
            return new CameraSummary(this);
        }

    }
}
