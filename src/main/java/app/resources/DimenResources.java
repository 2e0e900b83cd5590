/*
 * Holds one dimen resource id as a reassignable static int.
 */
package app.resources;

public abstract class DimenResources {
   public static int res_7f0602a7 = 2131100327;
}
