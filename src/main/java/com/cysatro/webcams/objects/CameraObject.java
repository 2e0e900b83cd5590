/*
 * Plain mutable holder for a camera's id, title, location text, two beauty-shot URLs, place names,
 * coordinates and CameraType. Two objects with the same camId but different titles are equal, and
 * a HashSet keeps only one of them.
 */
package com.cysatro.webcams.objects;

import java.util.Objects;

/**
 * One camera of the product list (or of the likes table). Identity is the camera id alone, so
 * lists drop duplicates with contains() and find a camera with indexOf().
 */
public class CameraObject {
    private String camId;
    private String title;
    private String location;
    private String beautyShot;
    private String beautyShot_512;
    private String city;
    private String state;
    private String country;
    /**
     * The coordinates are kept as the strings callers set; nothing here checks that they are
     * numeric.
     */
    private String latitude;
    private String longitude;
    /**
     * Null until setType is called; LiveCamera.createIntent reads getType().code and needs it set.
     */
    private CameraType type;

    public String getCamId() {
        return camId;
    }

    public void setCamId(String camId) {
        this.camId = camId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBeautyShot() {
        return beautyShot;
    }

    public void setBeautyShot(String beautyShot) {
        this.beautyShot = beautyShot;
    }

    public String getBeautyShot_512() {
        return beautyShot_512;
    }

    public void setBeautyShot_512(String beautyShot_512) {
        this.beautyShot_512 = beautyShot_512;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public CameraType getType() {
        return type;
    }

    public void setType(CameraType type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used instead of instanceof, so a subclass instance never equals a plain
        // CameraObject and equals stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        // Objects.equals treats two null ids as equal, so all cameras without an id match each
        // other.
        return Objects.equals(camId, ((CameraObject) o).camId);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal ids give equal hashes, and a null id hashes to 0.
        return Objects.hashCode(camId);
    }
}
