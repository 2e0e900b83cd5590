/*
 * Hosts the Hall of Fame sharing screen: it reads camera and upload details from its launch
 * intent, shows the photo, and acts as the UploadView that a series of presenters drive. The
 * presenter starts as an IdlePresenter, becomes a FacebookLoginPresenter in beginNewUpload, and
 * becomes a PendingUploadPresenter once handleLogin gets an account; each new presenter replaces
 * the last. Button clicks go to whichever presenter is current. Sign-in results come back through
 * onActivityResult, are checked by the matching AuthProvider and are handed to the presenter,
 * which calls reauthenticate to start handleLogin. Each upload presenter gets a fresh
 * HofImageSharer built from the intent fields, and it carries an access token only after sign-in.
 */
package com.cysatro.webcams.activities.hof_sharing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

import java.util.Arrays;
import java.util.List;

import app.auth.AuthProvider;
import app.auth.FacebookAuthProvider;
import app.auth.GoogleAuthProvider;
import com.cysatro.webcams.network.HofImageSharer;
import com.cysatro.webcams.network.HofImageUploader;
import com.cysatro.webcams.utils.ContextProvider;
import com.facebook.login.LoginManager;
import app.resources.DrawableResources;
import app.resources.IdResources;
import app.resources.LayoutResources;

public class HofSharingActivity extends AppCompatActivity implements UploadView, View.OnClickListener {

    /**
     * Permissions asked for in the Facebook login that loginWithFacebook starts.
     */
    private static List facebookPermissions =  Arrays.asList("email", "public_profile");

    /**
     * Fixed when the activity is created and sent as the video time stamp in every ShareInfo it
     * builds, so the signed-out and signed-in requests of one screen share the same value.
     */
    private final String sessionId = "" + System.currentTimeMillis();
    /**
     * Request code for the Google sign-in intent; onActivityResult compares against it to pick the
     * Google provider.
     */
    private final int googleRequestCode =  9001;

    /**
     * Current presenter. It is replaced at each change of stage and set to null in onDestroy,
     * after which onResume skips it.
     */
    private UploadPresenter presenter;

    private String url;
    private String groupKey;
    private String hofPath;
    private String hofLabel;
    private String timezoneName;
    private String cameraType;
    private String cameraName;
    private String cameraId;

    private ProgressDialog progressDialog;
    private ResultDialogFragment resultDialog;

    private EditText urlField;
    private EditText nameField;
    private EditText commentField;
    private LinearLayout loginLayout;
    private LinearLayout formLayout;

    /**
     * The access token and its type are null before sign-in (beginNewUpload). After sign-in they
     * carry the provider's auth ref and token key.
     */
    private HofImageSharer.ShareInfo buildUploadRequest(String accessToken, String accessTokenType) {
        return new HofImageSharer.ShareInfo.Builder()
                .setGroup(groupKey)
                .setHofId(hofLabel)
                .setHofPath(hofPath)
                .setTimezone(timezoneName)
                .setVideoTimeStamp(sessionId)
                .setAccessToken(accessToken)
                .setAccessTokenType(accessTokenType)
                .build();
    }

    /**
     * A result that the provider accepts goes to the presenter, which in the signed-out stage
     * leads to reauthenticate and handleLogin. A rejected result hides the progress that
     * onActivityResult showed, tells the user and signs the provider out.
     */
    private void handleActivityResult(int requestCode, int resultCode, Intent data, AuthProvider authProvider) {
        if (authProvider.handleActivityResult(requestCode, resultCode, data)) {
            presenter.handleLoginResult(authProvider);
        } else {
            hideProgress();
            showAuthFailure();
            authProvider.signOut();
        }
    }

    private void initViews() {
        ImageView wmLabel = findViewById(IdResources.wm_label);
        ImageView photoContainer = findViewById(IdResources.hof_photo);

        // Loads the photo from the intent url and shows the loading drawable until it arrives;
        // dontAnimate turns off Glide's fade-in.
        Glide
                .with(this)
                .load(url)
                .placeholder(DrawableResources.loading)
                .dontAnimate()
                .into(photoContainer);

        urlField = findViewById(IdResources.photo_url_hof);
        // Read-only; setTitleText later puts the signed-in account name here.
        urlField.setEnabled(false);

        nameField = findViewById(IdResources.photographer);
        commentField = findViewById(IdResources.comment);
        loginLayout = findViewById(IdResources.login_block);
        formLayout = findViewById(IdResources.share_form);

        // Both cancel buttons, both upload buttons and both login buttons go to onClick, which
        // forwards each one to the presenter.
        findViewById(IdResources.btn_cancel_fb).setOnClickListener(this);
        findViewById(IdResources.btn_cancel_google).setOnClickListener(this);
        findViewById(IdResources.btn_upload).setOnClickListener(this);
        findViewById(IdResources.btn_upload_fb).setOnClickListener(this);
        findViewById(IdResources.btn_fb_login).setOnClickListener(this);
        findViewById(IdResources.btn_google_login).setOnClickListener(this);

        // The wm_label image keeps the visibility set in its layout unless the camera type is
        // exactly "megapixel".
        if (cameraType.contentEquals("megapixel"))
            wmLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public String getUrl(){
        return url;
    }

    @Override
    public String getCameraName(){
        return cameraName;
    }

    @Override
    public String getCameraType(){
        return cameraType;
    }

    @Override
    public String getCameraId(){
        return cameraId;
    }

    /**
     * Trimmed, so spaces typed before or after the name are not sent.
     */
    @Override
    public String getName(){
        return nameField.getText().toString().trim();
    }

    @Override
    public String getComment() {
        return commentField.getText().toString().trim();
    }

    @Override
    public void showProgress(String msg) {
        // One ProgressDialog from onCreate is reused for every stage, so a later message replaces
        // an earlier one.
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    @Override
    public void setTitleText(String msg) {
        urlField.setText(msg);
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void showAuthFailure() {
        Toast.makeText(this, "Authentication Failed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Launches the intent built from GoogleAuthProvider's client with googleRequestCode.
     * onActivityResult maps that code to createGoogleAuthProvider, which returns a
     * GoogleAuthProvider.
     */
    @Override
    public void startGoogleLogin() {
        Intent googleLoginIntent = GoogleAuthProvider
                .buildClient(this)
                .getSignInIntent();
        startActivityForResult(googleLoginIntent, googleRequestCode);
    }

    @Override
    public void showShareState(AuthProvider authProvider) {
        // Signed-out: show the login buttons and hide the form.
        if (authProvider ==  null) {
            loginLayout.setVisibility(View.VISIBLE);
            formLayout.setVisibility(View.GONE);
            return;
        }
        loginLayout.setVisibility(View.GONE);
        // createFacebookAuthProvider and createGoogleAuthProvider hand a cancel button id to the
        // provider; this line shows the view whose id getRequestCode returns, and beginNewUpload
        // hides it again.
        findViewById(authProvider.getRequestCode()).setVisibility(View.VISIBLE);
        formLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void reauthenticate(AuthProvider authProvider) {
        // The old presenter is detached before handleLogin installs a signed-in one, so late
        // callbacks of the old presenter find no view.
        if (presenter != null) {
            presenter.detach();
        }
        handleLogin(authProvider);
    }

    @Override
    public void loginWithFacebook() {
        PackageManager manager = getPackageManager();

        try
        {
            // Throws when the Facebook app is not present. Any exception is taken to mean the app
            // is not installed and stops the login.
            manager.getPackageInfo("com.facebook.katana", 0);
        }
        catch (Exception e)
        {
            Toast.makeText(this, "Facebook is not installed", Toast.LENGTH_SHORT).show();
            return;
        }

        // The result comes back through onActivityResult, which builds a FacebookAuthProvider for
        // it.
        FacebookAuthProvider.initialize();
        LoginManager.getInstance().logIn(this, facebookPermissions);
    }

    @Override
    public void beginNewUpload(AuthProvider authProvider) {
        // Hides the cancel button that showShareState showed for this provider. The value is null
        // when called from a failed handleLogin, where no button was shown.
        if (authProvider != null) {
            findViewById(authProvider.getRequestCode()).setVisibility(View.GONE);
        }

        if (presenter != null){
            presenter.detach();
        }

        // Signed-out stage: the sharer has no access token or token type yet.
        HofImageSharer api = new HofImageSharer(buildUploadRequest(null, null));
        HofImageUploader urlResolver = new HofImageUploader(url);

        presenter = new FacebookLoginPresenter(api, urlResolver);
        presenter.attach(this);
    }

    @Override
    public void handleLogin(final AuthProvider authProvider){
        authProvider.requestAccount(new AuthProvider.Callback(){
            @Override
            public void onSuccess(String authRef, String accountName){
                // authRef becomes the access token and the provider's token key becomes its type,
                // so this sharer posts as the signed-in account.
                HofImageSharer api = new HofImageSharer(buildUploadRequest(authRef, authProvider.getTokenKey()));
                HofImageUploader urlResolver = new HofImageUploader(url);
                PendingUploadPresenter uploadPresenter = new PendingUploadPresenter(authProvider, api, urlResolver);

                presenter = uploadPresenter;
                presenter.attach(HofSharingActivity.this);
                // Runs after attach, so the presenter has a view to show the account name in; then
                // the progress shown by onActivityResult is hidden.
                uploadPresenter.showMessage(accountName);
                hideProgress();
            }

            @Override
            public void onFailure() {
                // Sign-out, the message and the progress cleanup all happen before the screen
                // returns to a fresh signed-out presenter.
                authProvider.signOut();
                showAuthFailure();
                hideProgress();
                beginNewUpload(null);
            }
        });
    }

    @Override
    public void showResult(boolean isSuccess) {
        // resultDialog is a single fragment kept for the whole life of the activity. While it is
        // added, any further result is dropped rather than adding the fragment twice.
        if (resultDialog.isAdded())
            return;

        Bundle args = new Bundle();
        // ResultDialogFragment reads this flag to choose its message and its button.
        args.putBoolean("success", isSuccess);
        resultDialog.setArguments(args);
        if (isSuccess)
            resultDialog.setCancelable(false);
        else
            resultDialog.setCancelable(false);

        if (resultDialog.isAdded())
            return;
        // The reply may come after the activity saved its state, once the user left.
        getSupportFragmentManager().beginTransaction().add(resultDialog, "hof_dialog").commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each click is forwarded to the current presenter, so what a button does depends on the
        // stage. For example, upload on a PendingUploadPresenter checks the account again first.
        if (id == IdResources.btn_upload || id == IdResources.btn_upload_fb)
            presenter.upload();
        else if (id == IdResources.btn_fb_login)
            presenter.requestFacebookLogin();
        else if (id == IdResources.btn_google_login)
            presenter.requestGoogleLogin();
        else if (id == IdResources.btn_cancel_fb || id == IdResources.btn_cancel_google)
            presenter.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sign-in returns before any progress is shown, leaving the screen as it was.
        if (resultCode == RESULT_CANCELED)
            return;
        showProgress("Authenticating User");
        // Matches the code used by startGoogleLogin.
        if (requestCode == googleRequestCode) {
            // A fresh provider is built for the result rather than reusing the client from
            // startGoogleLogin.
            AuthProvider authProvider = createGoogleAuthProvider();
            handleActivityResult(requestCode, resultCode, data, authProvider);
        }
        // result of the Facebook login
        else if (requestCode == 64206) {
            // Routed to the FacebookAuthProvider from createFacebookAuthProvider.
            AuthProvider authProvider = createFacebookAuthProvider();
            handleActivityResult(requestCode, resultCode, data, authProvider);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_hof_sharing);

        Intent intent = getIntent();
        url = intent.getStringExtra("url_key");
        groupKey = intent.getStringExtra("group_key");
        hofPath = intent.getStringExtra("hof_path_key");
        hofLabel = intent.getStringExtra("hof_label_key");
        timezoneName = intent.getStringExtra("timezone_name_key");
        cameraType = intent.getStringExtra("camera_type_key");
        cameraName = intent.getStringExtra("camera_name_key");
        cameraId = intent.getStringExtra("camera_id_key");

        if (resultDialog == null)
            resultDialog = new ResultDialogFragment();

        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);

        initViews();

        // The first presenter is an IdlePresenter; attach then gives it this view.
        if (presenter == null)
            presenter = new IdlePresenter();

        presenter.attach(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so the dialog does not outlive the activity's window. The presenter is then
        // detached and dropped so that its callbacks find no view.
        progressDialog.dismiss();
        if (presenter == null)
            return;

        presenter.detach();
        presenter = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter == null)
            return;

        presenter.onResume(this);
    }

    @Override
    public ContextProvider getContextProvider() {
        // A new wrapper on each call, giving presenters this activity as their Context.
        return new ContextProvider() {
            @Override
            public Context getContext() {
                return HofSharingActivity.this;
            }
        };
    }

    @Override
    public AuthProvider createFacebookAuthProvider() {
        // The Facebook cancel button id passed here is the view that showShareState shows for this
        // provider.
        return new FacebookAuthProvider(IdResources.btn_cancel_fb);
    }

    @Override
    public AuthProvider createGoogleAuthProvider(){
        return new GoogleAuthProvider(GoogleAuthProvider.buildClient(this), IdResources.btn_cancel_google);
    }

    /**
     * Shows the upload outcome and cannot be dismissed with back or an outside tap. On success the
     * Ok button finishes the activity; on failure the button closes only the dialog, so the user
     * can try again.
     */
    public static class ResultDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstance) {
            AlertDialog.Builder builder = new AlertDialog
                    .Builder(requireActivity(), android.R.style.Theme_Material_Dialog_Alert);

            builder.setCancelable(false);
            Bundle args = getArguments();
            // The arguments come from showResult; the dialog expects them to be set before it is
            // shown.
            if (args.getBoolean("success"))
                builder.setMessage("Image was successfully posted to Hall of Fame")
                    .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            requireActivity().finish();
                        }
                    });
            else
                builder.setMessage("Uploading Error")
                    .setNeutralButton("Try Again", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dismiss();
                        }
                    });

            return builder.create();
        }
    }

    /**
     * Builds the launch intent. Its extra keys must match those read in onCreate, and any field
     * left unset arrives as a null extra.
     */
    public final static class IntentBuilder {

        private Context context;
        private String url;
        private String groupKey;
        private String hofPath;
        private String hofLabel;
        private String timezoneName;
        private String cameraType;
        private String cameraName;
        private String cameraId;

        public Intent build() {
            // The context given to setContext resolves the target component, so it should be set
            // before build.
            Intent intent = new Intent(context, HofSharingActivity.class);
            intent.putExtra("url_key", url);
            intent.putExtra("group_key", groupKey);
            intent.putExtra("hof_path_key", hofPath);
            intent.putExtra("hof_label_key", hofLabel);
            intent.putExtra("timezone_name_key", timezoneName);
            intent.putExtra("camera_type_key", cameraType);
            intent.putExtra("camera_name_key", cameraName);
            intent.putExtra("camera_id_key", cameraId);
            return intent;
        }

        public IntentBuilder setCameraId(String cameraId) {
            this.cameraId = cameraId;
            return this;
        }

        public IntentBuilder setCameraName(String cameraName) {
            this.cameraName = cameraName;
            return this;
        }

        public IntentBuilder setCameraType(String cameraType) {
            this.cameraType = cameraType;
            return this;
        }

        public IntentBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public IntentBuilder setGroupKey(String groupKey) {
            this.groupKey = groupKey;
            return this;
        }

        public IntentBuilder setHofLabel(String hofLabel) {
            this.hofLabel = hofLabel;
            return this;
        }

        public IntentBuilder setHofPath(String hofPath) {
            this.hofPath = hofPath;
            return this;
        }

        public IntentBuilder setTimezoneName(String timezoneName) {
            this.timezoneName = timezoneName;
            return this;
        }

        public IntentBuilder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
