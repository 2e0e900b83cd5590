/*
 * Holds a single dimension resource id as a mutable static int.
 */
package app.res.ids;

public abstract class DimenIds {

    public static int dimenId = 2131230935;
}
