/*
 * Holds one style resource id as a reassignable static int.
 */
package app.resources;

public abstract class StyleResources {
   public static int res_7f13019a = 2131952026;
}
