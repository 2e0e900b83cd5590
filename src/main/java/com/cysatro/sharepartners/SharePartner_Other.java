/*
 * Sharing runs in two stages split by asynchronous work. On Android M and later, share first
 * checks the write-storage permission; if it is missing, share requests it and returns, so the
 * caller must call share again after the grant. Otherwise a progress dialog, kept in a field,
 * stays open while the HTTP client downloads the link. The success callback copies the file into a
 * folder under public Pictures and sends it through a FileProvider URI. The body text is fixed
 * when the object is created.
 */
package com.cysatro.sharepartners;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Html;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads the image at the link, copies it into public Pictures/CysaTro, then offers it to any
 * app through the system chooser.
 */
class SharePartner_Other extends AbstractSharePartner implements SharePartner {

    /**
     * HTML text converted with Html.fromHtml into EXTRA_TEXT. When it is null, no text extra is
     * added.
     */
    private String body;
    /**
     * Set by share and cleared by dismissProgressDialog. Null means no dialog is open.
     */
    private ProgressDialog progressDialog;
    private final AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Request code for requestPermissions. The grant result is delivered to the activity, not to
     * this class.
     */
    private final int REQUEST_WRITE_STORAGE = 10;

    private SharePartner_Other(String name, String packagePath, String link, String htmlContent) {
        super(name, packagePath, link);
        this.body = htmlContent;
    }

    /**
     * With this overload body stays null, and the image is shared without a message.
     */
    static SharePartner create(String name, String packagePath, String link) {
        return new SharePartner_Other(name, packagePath, link, null);
    }

    static SharePartner create(String name, String packagePath, String link, String htmlContent) {
        return new SharePartner_Other(name, packagePath, link, htmlContent);
    }

    /**
     * Dismisses the dialog and nulls the field, so the loop runs at most once. Later calls find
     * null and do nothing, which is why onSuccess can call this several times. Exceptions from
     * dismiss are swallowed.
     */
    private void dismissProgressDialog() {
        try {
            while (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void share(Activity activity) {
        // Runtime permission checks apply from API 23; on older versions the manifest grant is
        // enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_STORAGE);
                // Nothing here retries after the user answers the prompt.
                return;
            }
        }

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Share to...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The handler saves the response to a temporary file and passes it to a callback. Both
        // callbacks run after share has returned.
        client.get(getUrl(), new FileAsyncHttpResponseHandler(activity) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                // On failure only the dialog is closed, and the user gets no message.
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                // Copy the downloaded image into Pictures/CysaTro so it can be shared
                File saveToFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CysaTro");
                // mkdir creates only the last folder, and its result is ignored. If the folder is
                // missing, the output stream fails to open and the catch below handles it.
                if (!saveToFile.exists()) saveToFile.mkdir();

                // The name is the link's last path segment, so two links ending in the same name
                // write to the same saved file.
                String filename = getFilename();
                File savedFile = new File(saveToFile.getPath() + File.separator + filename);

                FileInputStream in = null;
                FileOutputStream out = null;

                try {
                    in = new FileInputStream(file);
                    out = new FileOutputStream(savedFile);
                    byte[] buf = new byte[1024];
                    int len;
                    // Copies in chunks of up to 1024 bytes and stops when read returns -1 at the
                    // end of the file.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                    in.close();
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    savedFile.delete();
                } finally {
                    dismissProgressDialog();
                    // Closes the streams again in case the copy threw before its own close calls.
                    // Closing a file stream that is already closed has no effect.
                    try {
                        if (in != null) in.close();
                        if (out != null) out.close();
                    } catch (IOException e) {
                        dismissProgressDialog();
                    }
                }
                dismissProgressDialog();
                // A failed or partial copy leaves no file and no share.
                if (savedFile.exists()) {
                    Intent intent = new Intent();
                    // The authority is the app's package name plus ".provider". It must match a
                    // FileProvider declared in the manifest whose paths include this folder, or
                    // getUriForFile throws.
                    Uri photoURI = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", savedFile);
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    if (body != null) intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Live WebCams by CysaTro");
                    intent.setType("image/*");
                    // No package is set, so Android resolves the intent among every app that
                    // accepts image ACTION_SEND.
                    activity.startActivity(intent);
                }
            }
        });

    }
}
