/*
 * Holds layout resource ids: literal values first, then fields copied from the app's generated
 * R.layout class at class initialization. All are public, static and not final, so they are not
 * compile-time constants and can be reassigned by any code.
 */
package app.resources;

public abstract class LayoutResources {
   /**
    * The literal ids are not declared in numeric order; each field is independent, so order has no
    * effect.
    */
   public static int res_7f0d00c5 = 2131558597;
   public static int res_7f0d00ca = 2131558602;
   public static int res_7f0d00cc = 2131558604;
   public static int res_7f0d001c = 2131558428;
   public static int res_7f0d001f = 2131558431;
   public static int res_7f0d0020 = 2131558432;
   public static int res_7f0d0022 = 2131558434;
   public static int res_7f0d0040 = 2131558464;
   public static int res_7f0d004f = 2131558479;
   public static int res_7f0d0050 = 2131558480;
   public static int res_7f0d0051 = 2131558481;
   public static int res_7f0d0052 = 2131558482;
   public static int res_7f0d0053 = 2131558483;
   public static int res_7f0d0055 = 2131558485;
   public static int res_7f0d0056 = 2131558486;
   public static int res_7f0d0057 = 2131558487;
   public static int res_7f0d005c = 2131558492;
   public static int res_7f0d0062 = 2131558498;
   public static int res_7f0d0063 = 2131558499;
   public static int res_7f0d00b3 = 2131558579;
   public static int res_7f0d00b4 = 2131558580;
   public static int res_7f0d00b6 = 2131558582;
   public static int res_7f0d00ba = 2131558586;
   public static int res_7f0d00bb = 2131558587;
   public static int res_7f0d00bc = 2131558588;
   public static int res_7f0d00bd = 2131558589;
   public static int res_7f0d00be = 2131558590;
   public static int res_7f0d00c2 = 2131558594;
   public static int res_7f0d00c4 = 2131558596;
   /**
    * activity_sytevel is spelled exactly as the resource it reads.
    */
   public static int activity_sytevel = com.cysatro.webcams.R.layout.activity_sytevel;
   public static int searchitem = com.cysatro.webcams.R.layout.searchitem;
   /**
    * hofGridItem reads hof_grid_item and hofGridFragment reads hof_grid_fragment; search by the
    * resource names when renaming.
    */
   public static int hofGridItem = com.cysatro.webcams.R.layout.hof_grid_item;
   public static int hofGridFragment = com.cysatro.webcams.R.layout.hof_grid_fragment;
   /**
    * purchaseDialog reads purchase_packages_dialog and errorDialog reads error_dialog.
    */
   public static int purchaseDialog = com.cysatro.webcams.R.layout.purchase_packages_dialog;
   public static int errorDialog = com.cysatro.webcams.R.layout.error_dialog;
   public static int trendingItem = com.cysatro.webcams.R.layout.trending_item;
   public static int featuredItem = com.cysatro.webcams.R.layout.featured_item;
   /**
    * cameraListItem reads network_camera_item, a name unlike the field's.
    */
   public static int cameraListItem = com.cysatro.webcams.R.layout.network_camera_item;
   public static int listButtonItem = com.cysatro.webcams.R.layout.list_button_item;
   public static int gridItem = com.cysatro.webcams.R.layout.grid_item;
   public static int activity_hof_sharing = com.cysatro.webcams.R.layout.activity_hof_sharing;
   public static int activity_likes_list = com.cysatro.webcams.R.layout.activity_likes_list;
   public static int activity_camera_details = com.cysatro.webcams.R.layout.activity_camera_details;
   public static int liveCameraFragment = com.cysatro.webcams.R.layout.live_camera_fragment;
}
