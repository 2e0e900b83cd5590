/*
 * Holds the name, app package and link that every partner carries, and derives a file name from
 * the link, so subclasses only need to supply share.
 */
package com.cysatro.sharepartners;

abstract class AbstractSharePartner implements SharePartner {
    private final String name, packagePath, link;

    AbstractSharePartner(String name, String packagePath, String link) {
        this.packagePath = packagePath;
        this.name = name;
        this.link = link;
    }

    @Override
    public String getFilename() {
        // Returns the text after the last slash: "a/b/cam.jpg" gives "cam.jpg". With no slash,
        // lastIndexOf gives -1, so the start is 0 and the whole link comes back.
        return link.substring(link.lastIndexOf("/") + 1, link.length());
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPackagePath() {
        return packagePath;
    }

    @Override
    public String getUrl() {
        return link;
    }
}
