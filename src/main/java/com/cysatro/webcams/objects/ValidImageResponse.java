/*
 * Pairs a success flag with an image string; createResponse does the same as calling the public
 * constructor.
 */
package com.cysatro.webcams.objects;

/**
 * Holds the validation response data
 */

public class ValidImageResponse {

    private String image;
    private boolean isSuccessful;

    public ValidImageResponse(boolean isSuccessful, String image){
        this.image = image;
        this.isSuccessful = isSuccessful;
    }

    public static ValidImageResponse createResponse(boolean isSuccessful, String image) {
        return new ValidImageResponse(isSuccessful, image);
    }

    /**
     * No setters exist, so both values stay as given at construction.
     */
    public String getImage() {
        return image;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }
}
