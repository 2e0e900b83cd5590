/*
 * Holds array resource ids as plain, reassignable static int fields.
 */
package app.resources;

public abstract class ArrayResources {
   public static int res_7f0f0000 = 2131689472;
   public static int res_7f0f0003 = 2131689475;
   public static int res_7f0f0004 = 2131689476;
}
