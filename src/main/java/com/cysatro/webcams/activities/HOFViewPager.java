/*
 * Shows a list of hall-of-fame images, passed in through the intent, in a vertical pager, with the
 * image's label as the action bar title and the poster, date and description below. Selecting a
 * page updates currentItem, the title and the info text, and fetches the page's description once
 * through getHOFComment, which caches it on that HofImage. The share menu opens a bottom sheet:
 * most choices download the current image, copy it into the public Pictures directory and hand it
 * to other apps through a FileProvider, and one choice opens CropHOFImage instead. onHide toggles
 * the info panel and the action bar together, and finish returns the current position to the
 * caller.
 */
package com.cysatro.webcams.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cocosw.bottomsheet.BottomSheet;
import com.cysatro.common.network.ServerSetting;
import com.cysatro.webcams.R;
import com.cysatro.webcams.adapters.HOFViewPagerAdapter;
import com.cysatro.webcams.fragments.HOFImageViewer;
import com.cysatro.webcams.objects.HofImage;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HOFViewPager extends AppCompatActivity implements HOFImageViewer.HideDetailInformation {
    private VerticalViewPager mViewPager;
    /**
     * Static, so the list is shared by every instance of this activity and outlives it; each
     * onCreate replaces it with the list from the intent.
     */
    private static ArrayList<HofImage> hofImages;
    private ActionBar actionBar;
    private AsyncHttpClient client = new AsyncHttpClient();
    private LinearLayout layout;
    private TextView uploadInfo;
    /**
     * The page now shown. The share handlers read it, getHOFComment checks it before touching the
     * text, and finish returns it.
     */
    private static int currentItem;
    /**
     * The most recent copy written by shareImage.
     */
    private File downloadedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hof_viewpager);
        actionBar = getSupportActionBar();
        // The portrait background; onConfigurationChanged switches between this and a transparent
        // one.
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_blue));
        actionBar.setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        uploadInfo = findViewById(R.id.uploadInfo);
        layout = findViewById(R.id.layout);
        // The list must be non-empty and "position", which defaults to 0, must be a valid index,
        // or the next lines throw.
        hofImages = intent.getParcelableArrayListExtra("hof");
        int currentPosition = intent.getIntExtra("position", 0);
        updateActionBar(hofImages.get(currentPosition).getLabel());
        // The name and date are joined with nothing between them, for example "Posted by Ann"
        // followed directly by the date text.
        uploadInfo.setText("Posted by " + hofImages.get(currentPosition).getName() +
                hofImages.get(currentPosition).getDate());
        currentItem = currentPosition;
        mViewPager = findViewById(R.id.verticalviewpager);
        HOFViewPagerAdapter adapter = new HOFViewPagerAdapter(getSupportFragmentManager(),
                hofImages);
        mViewPager.setAdapter(adapter);
        // Keeps three pages on each side of the current page alive, so swiping nearby pages does
        // not rebuild their fragments.
        mViewPager.setOffscreenPageLimit(3);
        // Called before the listener is attached, so this initial selection does not trigger
        // onPageSelected.
        mViewPager.setCurrentItem(currentPosition);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                HofImage current = hofImages.get(position);
                updateActionBar(current.getLabel());
                uploadInfo.setText("Posted by " + current.getName() + current.getDate());
                // A null comment means it has not been fetched yet, so a request is started. An
                // empty comment adds nothing, and any other comment goes on a new line under the
                // poster text.
                if (current.getComment() == null) {
                    // The position is passed along so the callback can tell whether this page is
                    // still the one on screen when the reply arrives.
                    getHOFComment(current.getId(), position);
                }
                else {
                    if (!current.getComment().contentEquals("")) {
                        uploadInfo.setText(uploadInfo.getText() + "\n" + current.getComment());
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    private void updateActionBar(String camName) { actionBar.setTitle(camName); }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.hof_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;
            case R.id.share:
                // The sheet's items come from menu_share, and the listener receives the chosen
                // item's id in which.
                BottomSheet.Builder shareApp = new BottomSheet.Builder(this).title("Share to...")
                .sheet(R.menu.menu_share)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.facebook:
                                // The codes passed to shareImage choose the target: 2 and 3 each
                                // target one package, and 4 builds a general chooser. Each
                                // single-app choice first checks that its package is installed.
                                if (isInstalled("com.facebook.katana"))
                                    shareImage(hofImages.get(currentItem).getImageUrl(), 2);
                                else
                                    Toast.makeText(HOFViewPager.this, "Facebook Not Installed",
                                            Toast.LENGTH_SHORT).show();
                                break;
                            case R.id.twitter:
                                if (isInstalled("com.twitter.android"))
                                    shareImage(hofImages.get(currentItem).getImageUrl(), 3);
                                else
                                    Toast.makeText(HOFViewPager.this, "Twitter Not Installed",
                                            Toast.LENGTH_SHORT).show();
                                break;
                            case R.id.instagram:
                                // This choice shares nothing directly; it hands the image URL to
                                // CropHOFImage.
                                if (isInstalled("com.instagram.android")) {
                                    Intent cropImageIntent = new Intent(HOFViewPager.this,
                                            CropHOFImage.class);
                                    cropImageIntent.putExtra("image",
                                            hofImages.get(currentItem).getImageUrl());
                                    startActivity(cropImageIntent);
                                } else
                                    Toast.makeText(HOFViewPager.this, "Instagram Not Installed",
                                            Toast.LENGTH_SHORT).show();
                                break;
                            case R.id.more:
                                // No install check here, because the chooser lists only apps that
                                // can take the image.
                                shareImage(hofImages.get(currentItem).getImageUrl(), 4);
                                break;
                        }
                    }
                });
                shareApp.show();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }return handled;
    }

    /**
     * Downloads imageURL to a temporary file, copies it into a subfolder of the public Pictures
     * directory, and starts a share intent for the given app code. Codes other than 2, 3 or 4 copy
     * the file but start nothing, and a failed download does nothing at all.
     */
    private void shareImage(final String imageURL, final int app) {
        client.get(imageURL, new FileAsyncHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                File exportDir = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "CamSite");
                // Takes the text after the last slash, so ".../hof/123.jpg" becomes "123.jpg"; a
                // URL with no slash gives lastIndexOf -1 and keeps the whole string.
                String filename = imageURL.substring(imageURL.lastIndexOf("/")+1, imageURL.length());
                exportDir.mkdirs();
                downloadedImage = new File(exportDir.getPath() + File.separator + filename);
                // Copy the downloaded file into the pictures directory
                FileInputStream fis = null;
                FileOutputStream fos = null;
                try {
                    fis = new FileInputStream(file);
                    fos = new FileOutputStream(downloadedImage);
                    // Copies in 1 KB chunks until read returns -1 at the end of the file.
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = fis.read(buffer)) > 0) {
                        fos.write(buffer, 0, read);
                    }
                    if (fis != null) {
                        fis.close();
                    }
                    fos.flush();
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The streams may already be closed inside the try; calling close again on a
                    // closed file stream has no effect, so this second close only matters when an
                    // exception cut the copy short.
                    try {
                        if (fis != null) {
                            fis.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (downloadedImage.exists()) {
                    // Other apps get the file through the FileProvider; a file:// URI is refused.
                    Uri stream = FileProvider.getUriForFile(HOFViewPager.this,
                            getApplicationContext().getPackageName() + ".provider", downloadedImage);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, stream);
                    shareIntent.setType("image/*");
                    // Exceptions from startActivity, such as no activity accepting the intent, are
                    // logged and otherwise ignored.
                    if (app == 2) {
                        try {
                            shareIntent.setPackage("com.facebook.katana");
                            startActivity(shareIntent);
                        } catch (Exception e) { e.printStackTrace(); }
                    }
                    if (app == 3) {
                        try {
                            shareIntent.setPackage("com.twitter.android");
                            startActivity(shareIntent);
                        } catch (Exception e) { e.printStackTrace(); }
                    }
                    if (app == 4) {
                        // Makes one intent for each activity that can take the send intent.
                        // Entries for the package excluded below carry only the MIME type, with no
                        // stream and no target package.
                        List<Intent> targetedShareIntents = new ArrayList<>();
                        List<ResolveInfo> resInfo = getPackageManager().
                                queryIntentActivities(shareIntent, 0);
                        if (!resInfo.isEmpty()) {
                            for (ResolveInfo resolveInfo : resInfo){
                                String packageName = resolveInfo.activityInfo.packageName;
                                Intent targetedShareIntent = new Intent(Intent.ACTION_SEND);
                                targetedShareIntent.setType("image/*");
                                if (!packageName.contentEquals("com.instagram.android")) {
                                    targetedShareIntent.putExtra(Intent.EXTRA_STREAM,
                                            stream);
                                    targetedShareIntent.setPackage(packageName);
                                }
                                targetedShareIntents.add(targetedShareIntent);
                            }
                            // The first intent becomes the chooser's base and the rest are listed
                            // as extra entries; with three handlers, one is the base and two are
                            // extras.
                            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0),
                                    "Share to...")
                                    .putExtra(Intent.EXTRA_INITIAL_INTENTS,
                                            targetedShareIntents.toArray(new Parcelable[]{}));
                            startActivity(chooserIntent);
                        }
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait change the background; any other orientation value leaves it
        // as it is. This runs only if the activity handles orientation changes itself instead of
        // being recreated.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_transparent));
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_blue));
    }

    @Override
    public void onHide() {
        // INVISIBLE keeps the panel's space in the layout, so the pager does not resize when it is
        // toggled.
        if (layout.getVisibility() == View.INVISIBLE) {
            layout.setVisibility(View.VISIBLE);
            actionBar.show();
        }
        else {
            layout.setVisibility(View.INVISIBLE);
            actionBar.hide();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending downloads and description fetches so their callbacks do not touch the
        // views of a destroyed activity.
        client.cancelAllRequests(true);
    }

    @Override
    public void finish() {
        // Pass the current ViewPager item back to the calling activity
        Intent currentItemPosition = new Intent();
        currentItemPosition.putExtra("currentItem", currentItem);
        // The caller reads "currentItem" under result code 500. Both the home button and the
        // default back handling go through finish, so the position is returned either way.
        setResult(500, currentItemPosition);
        super.finish();
    }

    /**
     * Caches the fetched description on the item of the given page, so the next visit to that
     * page skips the request, and appends it to the info text while that page is still shown.
     * Empty descriptions are neither shown nor cached.
     */
    private void getHOFComment(String id, final int position) {
        // The id is appended to the query as it is, then passed through ServerSetting.apply like
        // the other URLs.
        String URL = "http://www.camsite.example/mobile/appfiles/common/gethofdetails.php?" +
                "id=" + id;
        client.get(ServerSetting.apply(URL), new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // getString throws if "description" is missing; the catch only logs it, so the
                    // item stays uncached and a later visit to the page fetches it again.
                    String comment = response.getString("description");
                    if (!comment.contentEquals("")) {
                        // The user may have swiped on while the request ran; for example, if page
                        // 2's reply arrives after a swipe to page 3, the text is left alone but
                        // page 2 still gets its cached comment.
                        if (position == currentItem) {
                            uploadInfo.setText(uploadInfo.getText() + "\n" + comment);
                        }
                        hofImages.get(position).setComment(comment);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Scans every installed package for an exact name match; the GET_PROVIDERS flag only adds
     * provider details, which the match does not use.
     */
    private boolean isInstalled(String packageName) {
        List<PackageInfo> packages = getPackageManager().getInstalledPackages
                (PackageManager.GET_PROVIDERS);
        boolean installed = false;
        for (PackageInfo p : packages) {
            if (p.packageName.contentEquals(packageName)) {
                installed = true;
                break;
            }
        } return installed;
    }
}
