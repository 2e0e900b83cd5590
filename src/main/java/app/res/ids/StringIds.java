/*
 * Groups string resource ids as mutable static ints in an abstract class that cannot be
 * instantiated. The suffixes do not track the values one to one: stringRes7 and stringRes8 are two
 * apart, while every other neighbouring pair is one apart.
 */
package app.res.ids;

public abstract class StringIds{

    public static int stringRes0 = 2131886224;
    public static int stringRes1 = 2131886225;
    public static int stringRes2 = 2131886226;
    public static int stringRes3 = 2131886227;
    public static int stringRes4 = 2131886228;
    public static int stringRes5 = 2131886229;
    public static int stringRes6 = 2131886230;
    public static int stringRes7 = 2131886231;
    public static int stringRes8 = 2131886233;
    public static int stringRes9 = 2131886234;
    public static int stringRes10 = 2131886235;
    public static int stringRes11 = 2131886236;
    public static int stringRes12 = 2131886237;
    public static int stringRes13 = 2131886238;
    public static int stringRes14 = 2131886239;
}
