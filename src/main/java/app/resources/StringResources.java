/*
 * Holds string resource ids: literal ints plus three fields copied from the app's generated
 * R.string class at class initialization.
 */
package app.resources;

public abstract class StringResources {
   public static int res_7f120043 = 2131886147;
   public static int res_7f1200a7 = 2131886247;
   public static int res_7f1200e7 = 2131886311;
   public static int res_7f1200e8 = 2131886312;
   public static int res_7f1200e9 = 2131886313;
   public static int res_7f120184 = 2131886468;
   public static int res_7f120191 = 2131886481;
   public static int res_7f120192 = 2131886482;
   public static int res_7f120193 = 2131886483;
   public static int res_7f12019e = 2131886494;
   /**
    * summaryFormat, summaryFormat4 and castAppId follow R.string, unlike the fixed literals above.
    */
   public static int summaryFormat = com.cysatro.webcams.R.string.summaryFormat;
   public static int summaryFormat4 = com.cysatro.webcams.R.string.summaryFormat4;
   public static int castAppId = com.cysatro.webcams.R.string.castAppId;
}
