/*
 * Holds one bool resource id as a reassignable static int.
 */
package app.resources;

public abstract class BoolResources {
   public static int res_7f050005 = 2131034117;
}
