/*
 * Holds attr resource ids as int literals, plus four animation ids read from the app's R.anim
 * class when this class initializes.
 */
package app.resources;

public abstract class AttrResources {
   public static int res_7f01000c = 2130771980;
   public static int res_7f01000d = 2130771981;
   public static int res_7f01000e = 2130771982;
   public static int res_7f01000f = 2130771983;
   /**
    * These four come from R.anim despite the class name.
    */
   public static int enter_in = com.cysatro.webcams.R.anim.enter_in;
   public static int enter_out = com.cysatro.webcams.R.anim.enter_out;
   public static int exit_in = com.cysatro.webcams.R.anim.exit_in;
   public static int exit_out = com.cysatro.webcams.R.anim.exit_out;
}
