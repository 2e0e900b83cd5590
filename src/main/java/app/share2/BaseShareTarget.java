/*
 * Holds the name, package name, URL and icon resource common to all share targets; each subclass
 * adds only share.
 */
package app.share2;

abstract class BaseShareTarget implements ShareTarget{
    private final String name;
    private final String url;
    private final String packageName;
    private final int icon;

    BaseShareTarget(String name, String packageName, String url, int icon) {
        this.packageName = packageName;
        this.name = name;
        this.url = url;
        this.icon = icon;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public String getFileName() {
        // Returns the text after the last slash, so cams/a.jpg gives a.jpg; with no slash the
        // whole URL is returned.
        return url.substring(url.lastIndexOf("/") + 1, url.length());
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int getIcon() {
        return icon;
    }
}
