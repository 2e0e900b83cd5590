/*
 * Immutable value holder for the details of one camera, filled through the nested Builder and read
 * through getters. The builder collects values with chained setters, and build copies them into
 * final fields, so later setter calls do not change an object already built. isEmpty is the only
 * method with logic: it reports whether any of five media and type fields is an empty string.
 */
package com.cysatro.core.objects;

public class CameraDetailsObject {
    private final String description;
    private final String location;
    /**
     * Kept as raw text like the other details; nothing here parses or converts units.
     */
    private final String temp;
    private final String coords;
    private final String timeZone;
    private final String webPage;
    /**
     * Stored as text; no rotation value is interpreted here.
     */
    private final String rotate;
    private final String metar;
    private final String timeLapsePath;
    private final String liveStreamPath;
    private final String staticImage;
    /**
     * Like temp, kept as text; no interval is parsed here.
     */
    private final String updateInterval;
    private final String camState;
    private final String camType;
    private final String liveImagePath;
    private final String backupClip;
    /**
     * The only numeric field; it is 0 when the builder never set it.
     */
    private final int likes;
    private final String hofLabel;
    private final String hofPath;
    private final String group;

    /**
     * Copies every builder field one for one; the builder's coordinates value is stored as coords.
     */
    private CameraDetailsObject(Builder builder) {
        description = builder.description;
        location = builder.location;
        temp = builder.temp;
        coords = builder.coordinates;
        timeZone = builder.timeZone;
        webPage = builder.webPage;
        rotate = builder.rotate;
        metar = builder.metar;
        timeLapsePath = builder.timeLapsePath;
        liveStreamPath = builder.liveStreamPath;
        staticImage = builder.staticImage;
        updateInterval = builder.updateInterval;
        camState = builder.camState;
        camType = builder.camType;
        liveImagePath = builder.liveImagePath;
        backupClip = builder.backupClip;
        likes = builder.likes;
        hofLabel = builder.hofLabel;
        hofPath = builder.hofPath;
        group = builder.group;
    }

    /**
     * Getters return the stored references unchanged, including null for any field the builder
     * never set.
     */
    public String getDescription() {
        return description;
    }

    public String getLocation() {
        return location;
    }

    public String getTemp() {
        return temp;
    }

    public String getCoords() {
        return coords;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getWebPage() {
        return webPage;
    }

    public String getRotate() {
        return rotate;
    }

    public String getMetar() {
        return metar;
    }

    public String getTimeLapsePath() {
        return timeLapsePath;
    }

    public String getLiveStreamPath() {
        return liveStreamPath;
    }

    public String getStaticImage() {
        return staticImage;
    }

    public String getUpdateInterval() {
        return updateInterval;
    }

    public String getCamState() {
        return camState;
    }

    public String getCamType() {
        return camType;
    }

    public String getLiveImagePath() {
        return liveImagePath;
    }

    public String getBackupClip() {
        return backupClip;
    }

    public int getLikes() {
        return likes;
    }

    public String getHofLabel() {
        return hofLabel;
    }

    public String getHofPath() {
        return hofPath;
    }

    public String getGroup() {
        return group;
    }

    /**
     * True when at least one of liveStreamPath, liveImagePath, hofPath, camType and staticImage is
     * an empty string. For example, an object with all five set except hofPath equal to the empty
     * string reports empty. Each of these five must be non-null before the call, since the check
     * calls isEmpty on each one it reaches, and the || stops at the first empty one.
     */
    public boolean isEmpty() {
        return liveStreamPath.isEmpty() || liveImagePath.isEmpty() || hofPath.isEmpty() || camType.isEmpty() || staticImage.isEmpty();
    }

    /**
     * Mutable, unsynchronized collector for one CameraDetailsObject. Any field not set stays null,
     * or 0 for likes, when build runs.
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

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setLocation(String location) {
            this.location = location;
            return this;
        }

        public Builder setTemp(String temp) {
            this.temp = temp;
            return this;
        }

        /**
         * Named coordinates here, but read back through getCoords on the built object.
         */
        public Builder setCoordinates(String coordinates) {
            this.coordinates = coordinates;
            return this;
        }

        public Builder setTimeZone(String timeZone) {
            this.timeZone = timeZone;
            return this;
        }

        public Builder setWebPage(String webPage) {
            this.webPage = webPage;
            return this;
        }

        public Builder setRotate(String rotate) {
            this.rotate = rotate;
            return this;
        }

        public Builder setMetar(String metar) {
            this.metar = metar;
            return this;
        }

        public Builder setTimeLapsePath(String timeLapsePath) {
            this.timeLapsePath = timeLapsePath;
            return this;
        }

        public Builder setLiveStreamPath(String liveStreamPath) {
            this.liveStreamPath = liveStreamPath;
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

        public Builder setCamState(String camState) {
            this.camState = camState;
            return this;
        }

        public Builder setCamType(String camType) {
            this.camType = camType;
            return this;
        }

        public Builder setLiveImagePath(String liveImagePath) {
            this.liveImagePath = liveImagePath;
            return this;
        }

        public Builder setBackupClip(String backupClip) {
            this.backupClip = backupClip;
            return this;
        }

        public Builder setLikes(int likes) {
            this.likes = likes;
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

        public Builder setGroup(String group) {
            this.group = group;
            return this;
        }

        /**
         * Each call creates a separate object from the current values. One builder can therefore
         * produce several objects that differ only in the fields set between calls.
         */
        public CameraDetailsObject build() {
            return new CameraDetailsObject(this);
        }
    }
}
