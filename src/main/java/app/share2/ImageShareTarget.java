/*
 * Shares the camera image as a file. share first checks storage permission on older Android, then
 * shows a blocking progress dialog and has Glide load the URL as a bitmap. When the bitmap arrives
 * it is written as a PNG to the cache, copied into a CysaTro folder under public Pictures with the
 * name taken from the URL, and sent with ACTION_SEND through a FileProvider URI. The progress
 * dialog field is shared between share and the Glide callbacks, and every exit path dismisses it.
 */
package app.share2;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Html;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageShareTarget extends BaseShareTarget implements ShareTarget {
    /**
     * Null for targets made by createWithoutText; otherwise it is HTML converted into EXTRA_TEXT.
     */
    private String shareText;
    /**
     * Passed to requestPermissions so the activity's permission result can be matched to this
     * request.
     */
    private final int requestCode = 10;
    private ProgressDialog progressDialog;

    static ShareTarget createWithText(String name, String packageName, String url, String shareText, int icon){
        return new ImageShareTarget(name, packageName, url, shareText, icon);
    }

    static ShareTarget createWithoutText(String name, String packageName, String url, int icon){
        return new ImageShareTarget(name, packageName, url, null, icon);
    }

    private ImageShareTarget(String name, String packageName, String url, String shareText, int icon) {
        super(name, packageName, url, icon);
        this.shareText = shareText;
    }

    @Override
    public void share(final Activity activity) {
        // On Android 10 and lower, a missing write permission starts a request and share returns
        // with nothing shared, so it has to be called again once the permission is granted.
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            int hasWriteStoragePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        requestCode);
                return;
            }
        }

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Share to...");
        // Not cancelable, so only the Glide callbacks or the copy's outcome close it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        String url = getUrl();

        CustomTarget<Bitmap> imageTarget = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                // Every share overwrites the same image.png in the cache directory.
                final File cacheFile = saveBitmap(activity, resource, "image.png", Bitmap.CompressFormat.PNG, 100); //cache

                File extStore = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CysaTro"); //external storage

                // mkdir creates only the last folder, so the public Pictures directory must
                // already exist.
                if (!extStore.exists()) extStore.mkdir();

                String actualFileName = getFileName();

                // A later share whose URL ends in the same file name overwrites this copy.
                File sharedFile = new File(extStore.getPath() + File.separator + actualFileName);

                FileInputStream in = null;
                FileOutputStream out = null;
                try {

                    in = new FileInputStream(cacheFile);
                    out = new FileOutputStream(sharedFile);

                    // Transfer bytes from in to out
                    byte[] buf = new byte[1024];
                    int len;
                    // Copies in 1 KB chunks until read returns -1 at end of file.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                    in.close();
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    // A failed copy closes the dialog but still goes on to the existence check
                    // below.
                    dismissProgressDialog();
                } finally {
                    // Closing again after the explicit closes on the normal path does no harm for
                    // these file streams.
                    try {
                        if (in != null) in.close();
                        if (out != null) out.close();
                    } catch (IOException e) {
                        dismissProgressDialog();
                    }
                }

                // Does nothing when an error path above has already dismissed the dialog.
                dismissProgressDialog();

                if(sharedFile.exists()) {
                    Intent intent = new Intent();

                    // The authority is the app's package name plus .provider; getUriForFile throws
                    // IllegalArgumentException when no provider with that authority covers the
                    // file.
                    Uri contentUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", sharedFile);

                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    // A target made without text shares the image alone.
                    if (shareText != null) intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareText));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Live WebCams by CysaTro");
                    // No package is set, so the system offers every app that accepts an image
                    // share.
                    intent.setType("image/*");

                    activity.startActivity(intent);
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                dismissProgressDialog();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                dismissProgressDialog();
            }
        };

        // Loading through the application context ties the request to the application's lifecycle
        // rather than the activity's.
        Glide.with(activity.getApplicationContext()).asBitmap()
                .load(url)
                .into(imageTarget);
    }

    /**
     * Compresses the bitmap into a cache file of the given name and returns it. After an
     * IOException the stack trace is printed and the File is returned anyway, so it may be missing
     * or incomplete.
     */
    public static File saveBitmap(Context context, Bitmap bmp, String name, Bitmap.CompressFormat format, int quality) {
        File pictureFile = null;
        try {
            pictureFile = new File(context.getCacheDir(), name);
            pictureFile.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bmp.compress(format, quality, bos);
            byte[] bitmapData = bos.toByteArray();
            FileOutputStream fos = new FileOutputStream(pictureFile);
            fos.write(bitmapData);
            fos.flush();
            fos.close();
        } catch (IOException ioex) {
            ioex.printStackTrace();
        }
        return pictureFile;
    }
    /**
     * Dismisses and clears the shared dialog. The loop body runs at most once, later calls do
     * nothing, and exceptions from dismiss are ignored.
     */
    private void dismissProgressDialog(){
        try {
            while (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
        }
    }
}
