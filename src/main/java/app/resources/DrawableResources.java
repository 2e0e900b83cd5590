/*
 * Holds drawable resource ids: literal values first, then fields read from the app's generated
 * R.drawable class when this class initializes. The fields are public, static and not final, so
 * they are not compile-time constants, cannot serve as switch case labels or annotation values,
 * and can be reassigned by any code.
 */
package app.resources;

public abstract class DrawableResources {
   /**
    * A literal keeps the value written here even if the generated R class changes, unlike the
    * fields further down.
    */
   public static int res_7f080075 = 2131230837;
   public static int res_7f08007a = 2131230842;
   public static int res_7f080182 = 2131231106;
   public static int res_7f080184 = 2131231108;
   public static int res_7f080217 = 2131231255;
   public static int res_7f080218 = 2131231256;
   public static int res_7f080219 = 2131231257;
   public static int res_7f08021a = 2131231258;
   public static int res_7f08021b = 2131231259;
   public static int res_7f08021c = 2131231260;
   public static int res_7f08021d = 2131231261;
   public static int res_7f08021e = 2131231262;
   public static int res_7f08021f = 2131231263;
   public static int res_7f080220 = 2131231264;
   public static int res_7f08029a = 2131231386;
   public static int res_7f08029b = 2131231387;
   public static int res_7f08029c = 2131231388;
   public static int res_7f0802cf = 2131231439;
   public static int res_7f0802d0 = 2131231440;
   public static int res_7f0802d1 = 2131231441;
   public static int res_7f0802d3 = 2131231443;
   public static int res_7f0802dc = 2131231452;
   public static int res_7f0802e6 = 2131231462;
   /**
    * From here each field copies its value from R.drawable at class initialization, so it follows
    * the resource table the app is built with.
    */
   public static int placeholdersmall = com.cysatro.webcams.R.drawable.placeholdersmall;
   /**
    * hofPlaceholder reads hof_placeholder and the next three read camera_placeholder and
    * grid_placeholder style names; search by the resource name when renaming.
    */
   public static int hofPlaceholder = com.cysatro.webcams.R.drawable.hof_placeholder;
   public static int cameraPlaceholder = com.cysatro.webcams.R.drawable.camera_placeholder;
   public static int gridPlaceholder = com.cysatro.webcams.R.drawable.grid_placeholder;
   /**
    * rank1 through rank10 are ten separate fields with no array or lookup here, so choosing one by
    * a number means naming each field.
    */
   public static int rank1 = com.cysatro.webcams.R.drawable.rank1;
   public static int rank2 = com.cysatro.webcams.R.drawable.rank2;
   public static int rank3 = com.cysatro.webcams.R.drawable.rank3;
   public static int rank4 = com.cysatro.webcams.R.drawable.rank4;
   public static int rank5 = com.cysatro.webcams.R.drawable.rank5;
   public static int rank6 = com.cysatro.webcams.R.drawable.rank6;
   public static int rank7 = com.cysatro.webcams.R.drawable.rank7;
   public static int rank8 = com.cysatro.webcams.R.drawable.rank8;
   public static int rank9 = com.cysatro.webcams.R.drawable.rank9;
   public static int rank10 = com.cysatro.webcams.R.drawable.rank10;
   public static int loading = com.cysatro.webcams.R.drawable.loading;
}
