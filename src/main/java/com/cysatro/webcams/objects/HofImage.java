/*
 * Represents one HOF image record, built from parsed JSON through the nested Builder or rebuilt
 * from an Android Parcel. All fields are strings, and only comment can change after construction.
 * writeToParcel writes the nine values as one string array in a fixed order, and the Parcel
 * constructor reads them back by index, so both orders must stay in step.
 */
package com.cysatro.webcams.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class HofImage implements Parcelable {

    private final String imageUrl;
    private final String thumbnail;
    private final String name;
    private final String date;
    private final String label;
    private final String id;
    private final String location;
    private String comment;
    private final String ignore_related;


    /**
     * Raw Parcelable.Creator, so its element type is unchecked; Android locates it by the field
     * name CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public HofImage createFromParcel(Parcel p) {
            return new HofImage(p);
        }

        public HofImage[] newArray(int size) {
            return new HofImage[size];
        }
    };

    public HofImage(Parcel parcel){
        // readStringArray fills this array in place and requires its length to equal the written
        // array's, nine here and in writeToParcel, so adding a field means changing both lengths
        // and indices.
        String[] parcelData = new String[9];
        parcel.readStringArray(parcelData);
        imageUrl = parcelData[0];
        thumbnail = parcelData[1];
        name = parcelData[2];
        date = parcelData[3];
        label = parcelData[4];
        id = parcelData[5];
        location = parcelData[6];
        comment = parcelData[7];
        ignore_related = parcelData[8];

    }

    /**
     * Fields not set on the builder stay null.
     */
    private HofImage(Builder builder){
        this.imageUrl = builder.imageUrl;
        this.name = builder.name;
        this.date = builder.date;
        this.label = builder.label;
        this.id = builder.id;
        this.location = builder.location;
        this.thumbnail = builder.thumbnail;
        this.comment = builder.comment;
        this.ignore_related = builder.ignore_related;
    }

    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors.
        return 0;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Changes this instance for every holder of it, including lists kept in HofImagesRepoImpl's
     * cache.
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getIgnore_related() {
        return ignore_related;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLabel() {
        return label;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Index order is imageUrl 0 through ignore_related 8, matching the reads in the Parcel
        // constructor.
        String[] parcelData = new String[]{imageUrl, thumbnail, name, date, label, id, location,
                comment, ignore_related};
        parcel.writeStringArray(parcelData);

    }

    /**
     * Chained setters; build copies the current values, so the builder can be reused for another
     * image.
     */
    public static final class Builder{
        private String imageUrl;
        private String thumbnail;
        private String name;
        private String date;
        private String label;
        private String id;
        private String location;
        private String comment;
        private String ignore_related;

        public Builder(){
        }

        public HofImage build(){return new HofImage(this);}

        public Builder setComment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder setDate(String date){
            this.date = date;
            return this;
        }

        public Builder setId(String id){
            this.id = id;
            return this;
        }

        /**
         * Stored as text exactly as received, with no conversion.
         */
        public Builder setIgnore_related(String ignore_related){
            this.ignore_related = ignore_related;
            return this;
        }

        public Builder setImageUrl(String imageUrl){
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
    }
}
