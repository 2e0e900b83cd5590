package app.share2;

import android.app.Activity;
import android.net.Uri;

class FacebookShareTarget extends BaseShareTarget implements ShareTarget {

    private FacebookShareTarget(String name, String packageName, String url, int icon) {
        super(name, packageName, url, icon);
    }

    static ShareTarget create(String name, String packageName, String url, int icon){
        return new FacebookShareTarget(name, packageName, url, icon);
    }

    @Override
    public void share(Activity activity) {
        v2.f_2 video = ((v2.f_2.a_2) ((v2.f_2.a_2) new v2.f_2.a_2()
                .h(Uri.parse(getUrl())))
                .m(new v2.e_2.a_2()
                        .e("#CysaTro")
                        .a())).n();

        w2.a_2 shareDialog = new w2.a_2(activity);
        shareDialog.g(video);
    }
}
