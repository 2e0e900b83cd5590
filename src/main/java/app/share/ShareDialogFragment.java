/*
 * Shows a bottom sheet listing share targets for one camera. The factory sets the bundle as
 * arguments and fills the camera and provider fields directly. After recreation, onCreate restores
 * the camera from saved state and rebuilds the provider from the arguments. onCreateView feeds the
 * provider's targets into a ShareAdapter and sends both list clicks and the share-other-apps row
 * through one handler, which passes the target to the provider and dismisses the dialog.
 */
package app.share;

import app.camera2.ShareMessage;
import app.camera2.Webcam;
import com.cysatro.webcams.R;
import app.share2.ShareTarget;
import app.share2.ShareTargetFactory;
import app.share2.ShareTargetFactory.ShareApp;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Bottom sheet dialog for sharing a camera with different social media partners

public final class ShareDialogFragment extends BottomSheetDialogFragment {
    /**
     * The Companion field holds a Factory instance, the one newInstance delegates to.
     */
    public static final Factory Companion = new Factory();
    private Webcam camInfo;
    private SharePartnerProvider sharePartnerProvider;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_FRAME, R.style.BottomSheetDialog);
        // From API 33 the typed getParcelable is used, and restoring needs a non-null saved
        // camera. On older versions any non-empty saved bundle is enough, so camInfo can come back
        // null and the provider then stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (savedInstanceState != null && !savedInstanceState.isEmpty() && savedInstanceState
                    .getParcelable(
                    "camInfo",
                    Webcam.class) != null) {
                camInfo = savedInstanceState.getParcelable("camInfo",
                        Webcam.class);

                Bundle args = getArguments();
                // The provider itself is not saved, so it is rebuilt from the arguments and the
                // restored camera.
                sharePartnerProvider = args != null && camInfo != null
                        ? new DefaultSharePartnerProvider(requireActivity(), args, camInfo)
                        : null;
            }

        } else {
            if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
                camInfo = savedInstanceState.getParcelable("camInfo");

                Bundle args = getArguments();
                sharePartnerProvider = args != null && camInfo != null
                        ? new DefaultSharePartnerProvider(requireActivity(), args, camInfo)
                        : null;
            }
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_share, container, false);
        TextView shareMoreApps = root.findViewById(R.id.ShareOtherApp);
        RecyclerView recyclerView = root.findViewById(R.id.RecycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(),
                LinearLayoutManager.VERTICAL, false));

        // On click hand the partner to the provider and close the dialog
        Function1<ShareTarget, Unit> onClick = sharePartner -> {
            // With no provider the click only dismisses the dialog; the lambda returns Unit
            // because the adapter takes a Kotlin Function1.
            if (sharePartnerProvider != null) {
                sharePartnerProvider.onPartnerSelected(sharePartner);
            }
            Dialog dialog = getDialog();
            if (dialog != null)
                dialog.dismiss();
            return Unit.INSTANCE;
        };

        shareMoreApps.setOnClickListener(view -> {
            // Share through any other app
            Bundle args = getArguments();
            String url;
            // Missing arguments or a missing url key both leave the other-apps target with an
            // empty url.
            if (args == null || (url = args.getString("url")) == null) {
                url = "";
            }
            ShareTarget otherAppsTarget = new ShareTargetFactory().createTarget(ShareApp.OTHER,
                    url,
                    new ShareMessage(camInfo).getMessage());

            onClick.invoke(otherAppsTarget);
        });

        ShareAdapter adapter = new ShareAdapter(onClick);
        // Submitting null when there is no provider shows an empty list.
        adapter.submitList(sharePartnerProvider != null ? sharePartnerProvider.getPartners() : null);

        recyclerView.setAdapter(adapter);

        View bottomSheet = root.findViewById(R.id.dialog_container);

        // BottomSheetBehavior.from throws if the dialog_container view has no bottom sheet
        // behavior attached in its layout.
        BottomSheetBehavior<View> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        //expand the inner dialog to open in full view.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        return root;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the camera is saved; onCreate reads it back under the same camInfo key.
        outState.putParcelable("camInfo", camInfo);
    }

    public static ShareDialogFragment newInstance(Activity activity, Bundle bundle, Webcam camInfo) {
        return Companion.create(activity, bundle, camInfo);
    }

    public static final class Factory {

        private Factory() {
        }

        public ShareDialogFragment create(Activity activity, @NonNull Bundle bundle,
                @NonNull Webcam camInfo) {
            ShareDialogFragment fragment = new ShareDialogFragment();

            fragment.setArguments(bundle);
            // These fields are set directly rather than through the arguments, which is why
            // onCreate has to rebuild them after the fragment is recreated.
            fragment.sharePartnerProvider = new DefaultSharePartnerProvider(activity,
                    bundle, camInfo);
            fragment.camInfo = camInfo;

            return fragment;
        }

     }
}
