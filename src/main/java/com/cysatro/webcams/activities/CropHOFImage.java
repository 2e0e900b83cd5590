/*
 * Loads the URL from the "image" extra through Glide as a bitmap center-cropped to SIZE by SIZE
 * pixels, shows it and keeps it in cropped. The share button writes that bitmap as a JPEG into the
 * cache directory. It then sends the file with ACTION_SEND, through a FileProvider URI, to the
 * package named by INSTAGRAM.
 */
package com.cysatro.webcams.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cysatro.webcams.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a Hall of Fame image (its URL in "image") to a square and hands it to Instagram.
 */
public class CropHOFImage extends AppCompatActivity {

    private static final String INSTAGRAM = "com.instagram.android";
    /**
     * Edge of the square in pixels, used as both width and height in the Glide override.
     */
    private static final int SIZE = 1080;

    /**
     * Null until Glide delivers the bitmap; share() does nothing while it is null.
     */
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_hof_image);
        final ImageView image = findViewById(R.id.cropImage);
        Glide.with(this).asBitmap().load(getIntent().getStringExtra("image")).centerCrop().override(SIZE, SIZE)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        cropped = bitmap;
                        image.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
        findViewById(R.id.shareInstagram).setOnClickListener(v -> share());
    }

    private void share() {
        if (cropped == null) {
            return;
        }
        // The file name is fixed, so each share overwrites the image written by the previous one.
        File file = new File(getCacheDir(), "hof_instagram.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "Unable to share the image", Toast.LENGTH_SHORT).show();
            return;
        }
        // The authority is the package name plus ".provider" and has to match the app's declared
        // FileProvider. The read grant lets the receiving app open the URI.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/jpeg").setPackage(INSTAGRAM)
                .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
