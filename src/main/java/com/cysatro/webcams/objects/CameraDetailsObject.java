/*
 * Holds one camera's details as values fixed at construction, filled through the nested Builder
 * and read through getters. Every value except the like count is kept as a raw String, so callers
 * parse numbers, coordinates or flags themselves. The private constructor copies each builder
 * field once, so later builder calls do not change an object already built. isEmpty checks that
 * five particular fields are all non-empty.
 */
package com.cysatro.webcams.objects;

/**
 * Contains data on the current camera
 */

public class CameraDetailsObject {

    /**
     * Each String field is null when its builder setter was never called; nothing here checks for
     * or defaults a missing value.
     */
    private final String description;
    private final String location;
    private final String temp;
    private final String coords;
    private final String timeZone;
    private final String webPage;
    private final String rotate;
    private final String metar;
    private final String timeLapsePath;
    private final String liveStreamPath;
    private final String staticImage;
    private final String updateInterval;
    private final String camState;
    private final String camType;
    private final String liveImagePath;
    private final String backupClip;
    /**
     * The only numeric field; it is 0 when setLikes was never called.
     */
    private final int likes;
    private final String hofLabel;
    private final String hofPath;
    private final String group;
    private final String name;
    private final String beautyShot;
    private final String disableLogo;


    /**
     * The builder field coordinates is stored here as coords; every other field keeps its name.
     */
    private CameraDetailsObject(Builder builder) {
        this.description = builder.description;
        this.location = builder.location;
        this.temp = builder.temp;
        this.coords = builder.coordinates;
        this.timeZone = builder.timeZone;
        this.webPage = builder.webPage;
        this.rotate = builder.rotate;
        this.metar = builder.metar;
        this.timeLapsePath = builder.timeLapsePath;
        this.liveStreamPath = builder.liveStreamPath;
        this.staticImage = builder.staticImage;
        this.updateInterval = builder.updateInterval;
        this.camState = builder.camState;
        this.camType = builder.camType;
        this.liveImagePath = builder.liveImagePath;
        this.backupClip = builder.backupClip;
        this.likes = builder.likes;
        this.hofLabel = builder.hofLabel;
        this.hofPath = builder.hofPath;
        this.group = builder.group;
        this.name = builder.name;
        this.beautyShot = builder.beautyShot;
        this.disableLogo = builder.disableLogo;
    }

    public String getBackupClip(){
        return backupClip;
    }

    public String getBeautyShot() {
        return beautyShot;
    }

    public String getCamState(){
        return camState;
    }

    public String getCamType(){
        return camType;
    }

    /**
     * Returns the value given to Builder.setCoordinates, unparsed.
     */
    public String getCoords() {
        return coords;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Set through Builder.setDisabledLogo, whose name differs from this getter's.
     */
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

    /**
     * 0 when the builder never received a like count.
     */
    public int getLikes() {
        return likes;
    }

    public String getLiveImagePath() {
        return liveImagePath;
    }

    public String getLiveStreamPath() {
        return liveStreamPath;
    }

    public String getLocation() {
        return location;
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

    public String getTemp() {
        return temp;
    }

    public String getTimeLapsePath() {
        return timeLapsePath;
    }

    public String getTimeZone(){
        return this.timeZone;
    }

    public String getUpdateInterval() {
        return updateInterval;
    }

    public String getWebPage() {
        return webPage;
    }

    /**
     * True when any one of the five fields is the empty string, not only when all are; a camera
     * with every path set but camType "" counts as empty. Each field's isEmpty is called in turn,
     * so a null field reached before any empty one throws NullPointerException instead of
     * returning true; || stops at the first empty field, so later nulls are not reached.
     */
    public boolean isEmpty(){
        return liveStreamPath.isEmpty() || liveImagePath.isEmpty() || hofPath.isEmpty() ||
                camType.isEmpty() || staticImage.isEmpty();
    }

    /**
     * Each setter stores its value and returns the same builder so calls chain. A later call to
     * the same setter overwrites the earlier value, and the order of calls does not matter.
     */
    public static final class Builder {
        private String description;
        private String location;
        private String temp;
        private String coordinates;
        private String timeZone;
        private String webPage;
        private String rotate;
        private String metar;
        private String timeLapsePath;
        private String liveStreamPath;
        private String staticImage;
        private String updateInterval;
        private String camState;
        private String camType;
        private String liveImagePath;
        private String backupClip;
        private int likes;
        private String hofLabel;
        private String hofPath;
        private String group;
        private String name;
        private String beautyShot;
        private String disableLogo;


        public Builder() {
        }

        /**
         * Each call makes a new object from the builder's current values, so one builder can
         * produce several objects, each fixed at its own build time.
         */
        public CameraDetailsObject build() {
            return new CameraDetailsObject(this);
        }

        public Builder setBackupClip(String val) {
            backupClip = val;
            return this;
        }

        public Builder setBeautyShot(String val){
            beautyShot = val;
            return this;
        }

        public Builder setCamState(String val) {
            camState = val;
            return this;
        }

        public Builder setCamType(String val) {
            camType = val;
            return this;
        }

        /**
         * Stored as coordinates here and read back through getCoords on the built object.
         */
        public Builder setCoordinates(String val) {
            coordinates = val;
            return this;
        }

        public Builder setDescription(String val) {
            description = val;
            return this;
        }

        /**
         * Stores into disableLogo, read back through getDisableLogo.
         */
        public Builder setDisabledLogo(String val) {
            disableLogo = val;
            return this;
        }

        public Builder setGroup(String val) {
            group = val;
            return this;
        }

        public Builder setHofLabel(String val) {
            hofLabel = val;
            return this;
        }

        public Builder setHofPath(String val) {
            hofPath = val;
            return this;
        }

        /**
         * The only setter taking an int, so a count held as text must be converted before this
         * call.
         */
        public Builder setLikes(int val) {
            likes = val;
            return this;
        }

        public Builder setLiveImagePath(String val) {
            liveImagePath = val;
            return this;
        }

        public Builder setLiveStreamPath(String val) {
            liveStreamPath = val;
            return this;
        }

        public Builder setLocation(String val) {
            location = val;
            return this;
        }

        public Builder setMetar(String val) {
            metar = val;
            return this;
        }

        public Builder setName(String val) {
            name = val;
            return this;
        }

        public Builder setRotate(String val) {
            rotate = val;
            return this;
        }

        public Builder setStaticImage(String val) {
            staticImage = val;
            return this;
        }

        public Builder setTemp(String val) {
            temp = val;
            return this;
        }

        public Builder setTimeLapsePath(String val) {
            timeLapsePath = val;
            return this;
        }

        public Builder setTimeZone(String val) {
            timeZone = val;
            return this;
        }

        public Builder setUpdateInterval(String val) {
            updateInterval = val;
            return this;
        }

        public Builder setWebPage(String val) {
            webPage = val;
            return this;
        }
    }
}
