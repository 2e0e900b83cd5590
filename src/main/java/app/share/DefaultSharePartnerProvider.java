/*
 * Builds the list of share targets for one camera and acts on the target the user picks.
 * getPartners puts a Hall of Fame target first, fed with the url from the share bundle, then four
 * social targets fed with the camera's website url and message. onPartnerSelected opens the Hall
 * of Fame screen for that target, shows a toast when a target's package is not installed, and
 * otherwise lets the target share itself through the activity.
 */
package app.share;

import app.camera2.ShareMessage;
import app.camera2.Webcam;
import io.reactivex.disposables.CompositeDisposable;
import app.share2.ShareTarget;
import app.share2.ShareTargetFactory;
import app.share2.ShareTargetFactory.ShareApp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cysatro.webcams.activities.hof_sharing.HofSharingActivity;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

/** Defines the social media partners for our share tray / View */

public final class DefaultSharePartnerProvider implements SharePartnerProvider {
    /**
     * Companion has no members; it exists only as this static instance.
     */
    public static final Companion Companion = new Companion();
    private final Activity activity;
    private final CompositeDisposable shareTracker = new CompositeDisposable();
    private final Bundle shareBundle;
    private final Webcam camInfo;

    public DefaultSharePartnerProvider(
            Activity activity,
            Bundle shareBundle,
            Webcam camInfo
    ) {

        this.activity = activity;
        this.shareBundle = shareBundle;
        this.camInfo = camInfo;
    }

    /**
     * Fills the Hall of Fame intent from the camera details, taking the camera id from the
     * bundle's camId key and setting the camera type to streaming.
     */
    private void launchHofSharing(String url) {
        Intent intent = new HofSharingActivity.IntentBuilder().setContext(activity)
                .setCameraName(camInfo.getName())
                .setCameraId(shareBundle.getString("camId"))
                .setUrl(url)
                .setGroupKey(camInfo.getGroup())
                .setHofPath(camInfo.getHofPath())
                .setHofLabel(camInfo.getHofLabel())
                .setTimezoneName(camInfo.getTimeZone())
                .setCameraType("streaming").build();
        // With a null activity the intent is still built but never started.
        if (activity != null)
            activity.startActivity(intent);

    }
    /** Checks whether a package is installed on the phone
     *
     * @param packageName  Package of the share app
     * @return  False only when the package manager does not know the package
     */

    private boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = activity != null ? activity.getPackageManager() : null;
        // Starts as true, so with no activity or no package manager the package counts as
        // installed and the share goes ahead.
        boolean found = true;

        if (packageManager != null) {
            try {
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                found = false;
            }
        }

        return found;
    }

    @Override
    public void onPartnerSelected(@NonNull ShareTarget partner) {
        // The name check runs first, so the Hall of Fame target never reaches the install check. A
        // target with an empty package name also skips that check and goes straight to share.
        if (partner.getName().equals("Hall of Fame")) {
            // Open the Hall of Fame sharing screen with the shared url
            if (shareBundle.getString("url") != null)
                launchHofSharing(shareBundle.getString("url"));
        } else if (partner.getPackageName().length() != 0 &&
                !isPackageInstalled(partner.getPackageName())) {
            // Example: for a target named X whose package the manager cannot find, this shows X
            // Not Installed and nothing is shared.
            Toast.makeText(activity, partner.getName() + " Not Installed", Toast.LENGTH_SHORT)
                    .show();
        } else {
            partner.share(activity);
        }
    }

    @NonNull
    @Override
    public List<ShareTarget> getPartners() {
        ShareMessage message = new ShareMessage(camInfo);

        ShareTargetFactory partnersFactory = new ShareTargetFactory();

        ShareTarget hofPartner = partnersFactory.createTarget(ShareApp.HOF,
                shareBundle.getString("url"), message.getMessage());
        // Kotlin's list builder is filled here and then frozen by build, so callers get a
        // read-only list.
        List<ShareTarget> partners = CollectionsKt.createListBuilder();
        // Only the Hall of Fame target is null-checked, and a null result here throws before any
        // target is added.
        Objects.requireNonNull(hofPartner);
        partners.add(hofPartner);
        partners
                .add(partnersFactory.createTarget(
                                ShareApp.FACEBOOK, message.getWebsiteUrl(), message.getMessage()
                        )
                );
        partners
                .add(partnersFactory.createTarget(
                                ShareApp.PINTEREST, message.getWebsiteUrl(), message.getMessage()
                        )
                );
        partners
                .add(partnersFactory.createTarget(
                                ShareApp.TUMBLR, message.getWebsiteUrl(), message.getMessage()
                        )
                );
        partners
                .add(partnersFactory.createTarget(
                                ShareApp.REDDIT, message.getWebsiteUrl(), message.getMessage()
                        )
                );
        return CollectionsKt.build(partners);
    }

    public final static class Companion {

        private Companion() {
        }
    }
}
