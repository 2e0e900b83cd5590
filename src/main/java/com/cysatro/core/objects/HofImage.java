/*
 * Carries one image record as nine strings and lets Android pass it between components as a
 * Parcelable. Instances come from the Builder or from a Parcel. writeToParcel flattens the fields
 * into one string array and the Parcel constructor reads them back by position, so both must list
 * the fields in the same order.
 */
package com.cysatro.core.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class HofImage implements Parcelable {

    private final String imageUrl;
    private final String date;
    private final String name;
    private final String label;
    private final String id;
    private final String thumbnail;
    private final String comment;
    private final String location;
    private final String ignore_related;

    private HofImage(Builder builder) {
        imageUrl = builder.imageUrl;
        name = builder.name;
        date = builder.date;
        label = builder.label;
        id = builder.id;
        location = builder.location;
        thumbnail = builder.thumbnail;
        comment = builder.comment;
        ignore_related = builder.ignore_related;
    }

    /**
     * Reads the array written by writeToParcel: index 0 is imageUrl, 1 is thumbnail, and so on
     * through 8, ignore_related. The preallocated length must equal the nine entries written.
     * Adding a field means growing this array and the write list below at the same position.
     */
    public HofImage(Parcel parcel) {
        String[] data = new String[9];
        parcel.readStringArray(data);
        imageUrl = data[0];
        thumbnail = data[1];
        name = data[2];
        date = data[3];
        label = data[4];
        id = data[5];
        location = data[6];
        comment = data[7];
        ignore_related = data[8];
    }

    /**
     * Required by Parcelable for unparcelling; newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public HofImage createFromParcel(Parcel source) {
            return new HofImage(source);
        }

        @Override
        public HofImage[] newArray(int size) {
            return new HofImage[size];
        }
    };

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDate() {
        return date;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getComment() {
        return comment;
    }

    public String getLocation() {
        return location;
    }

    public String getIgnore_related() {
        return ignore_related;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order fixes the positions read back in the Parcel constructor. It differs from the
        // field declaration order, which does not matter.
        dest.writeStringArray(new String[]{
                imageUrl,
                thumbnail,
                name,
                date,
                label,
                id,
                location,
                comment,
                ignore_related
        });
    }

    /**
     * Fields not set stay null in the built image.
     */
    public static final class Builder {
        private String imageUrl;
        private String date;
        private String label;
        private String name;
        private String id;
        private String thumbnail;
        private String comment;
        private String location;
        private String ignore_related;

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setDate(String date) {
            this.date = date;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
            return this;
        }

        public Builder setComment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder setLocation(String location) {
            this.location = location;
            return this;
        }

        public Builder setIgnore_related(String ignore_related) {
            this.ignore_related = ignore_related;
            return this;
        }

        /**
         * Each call builds a new image from the builder's current values.
         */
        public HofImage build() {
            return new HofImage(this);
        }
    }
}
