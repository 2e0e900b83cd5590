/*
 * Checks whether a URL serves an image large enough to use, reporting the outcome as a
 * ValidImageResponse that also carries the URL.
 */
package com.cysatro.webcams.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cysatro.webcams.objects.ValidImageResponse;

import io.reactivex.Single;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ValidImageTester {
    /**
     * Blocking check of the image at the given URL; isValidURL wraps it in a Single
     * so it can be run asynchronously.
     */
    private ValidImageResponse doCheck(String imageURL) {
        try (InputStream inputStream = new URL(imageURL).openConnection().getInputStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            int imgHeight = bitmap.getHeight();
            int imgWidth = bitmap.getWidth();
            // Rejects only when both sides are under 200 pixels: 150x300 passes, 150x150 fails.
            if (imgHeight < 200 && imgWidth < 200) {
                return new ValidImageResponse(false, imageURL);
            } else {
                return new ValidImageResponse(true, imageURL);
            }
        } catch (MalformedURLException e) {
            return new ValidImageResponse(false, imageURL);
        } catch (IOException e) {
            return new ValidImageResponse(false, imageURL);
        } catch (Exception e) {
            return new ValidImageResponse(false, imageURL);
        }
    }

    public Single<ValidImageResponse> isValidURL(String imageURL) {
        // fromCallable defers the blocking download until subscription and runs it on whatever
        // scheduler the subscriber chooses.
        return Single.fromCallable(() -> doCheck(imageURL));
    }
}
