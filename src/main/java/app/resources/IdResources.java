/*
 * Holds view id resources used to find views in layouts. The first block is literal int values;
 * the second copies each value from the app's generated R.id class when this class initializes.
 * Every field is public, static and not final, so none is a compile-time constant: they cannot be
 * switch case labels or annotation values, and any code can reassign them, which would change the
 * value for every reader in the process.
 */
package app.resources;

public abstract class IdResources {
   /**
    * These literal ids are declared in an interleaved order; each field is independent, so
    * reordering has no effect. A literal keeps the value written here even if the generated R
    * class changes, unlike the fields from toolbar onward.
    */
   public static int res_7f0a0103 = 2131362051;
   public static int res_7f0a0282 = 2131362434;
   public static int res_7f0a0108 = 2131362056;
   public static int res_7f0a0283 = 2131362435;
   public static int res_7f0a0114 = 2131362068;
   public static int res_7f0a0284 = 2131362436;
   public static int res_7f0a0115 = 2131362069;
   public static int res_7f0a0285 = 2131362437;
   public static int res_7f0a0116 = 2131362070;
   public static int res_7f0a0288 = 2131362440;
   public static int res_7f0a0118 = 2131362072;
   public static int res_7f0a0290 = 2131362448;
   public static int res_7f0a014d = 2131362125;
   public static int res_7f0a029b = 2131362459;
   public static int res_7f0a0163 = 2131362147;
   public static int res_7f0a029d = 2131362461;
   public static int res_7f0a0164 = 2131362148;
   public static int res_7f0a02a7 = 2131362471;
   public static int res_7f0a016d = 2131362157;
   public static int res_7f0a02ae = 2131362478;
   public static int res_7f0a0171 = 2131362161;
   public static int res_7f0a02b0 = 2131362480;
   public static int res_7f0a0178 = 2131362168;
   public static int res_7f0a02b1 = 2131362481;
   public static int res_7f0a018f = 2131362191;
   public static int res_7f0a02b2 = 2131362482;
   public static int res_7f0a0191 = 2131362193;
   public static int res_7f0a02b3 = 2131362483;
   public static int res_7f0a0192 = 2131362194;
   public static int res_7f0a02ba = 2131362490;
   public static int res_7f0a0193 = 2131362195;
   public static int res_7f0a02c0 = 2131362496;
   public static int res_7f0a0194 = 2131362196;
   public static int res_7f0a02e0 = 2131362528;
   public static int res_7f0a0195 = 2131362197;
   public static int res_7f0a02e5 = 2131362533;
   public static int res_7f0a0196 = 2131362198;
   public static int res_7f0a02e9 = 2131362537;
   public static int res_7f0a0197 = 2131362199;
   public static int res_7f0a02ea = 2131362538;
   public static int res_7f0a019d = 2131362205;
   public static int res_7f0a02fa = 2131362554;
   public static int res_7f0a01a4 = 2131362212;
   public static int res_7f0a0313 = 2131362579;
   public static int res_7f0a01a8 = 2131362216;
   public static int res_7f0a0315 = 2131362581;
   public static int res_7f0a01ad = 2131362221;
   public static int res_7f0a0317 = 2131362583;
   public static int res_7f0a01ae = 2131362222;
   public static int res_7f0a0318 = 2131362584;
   public static int res_7f0a01b3 = 2131362227;
   public static int res_7f0a0319 = 2131362585;
   public static int res_7f0a000f = 2131361807;
   public static int res_7f0a01b9 = 2131362233;
   public static int res_7f0a031a = 2131362586;
   public static int res_7f0a0040 = 2131361856;
   public static int res_7f0a01ba = 2131362234;
   public static int res_7f0a031b = 2131362587;
   public static int res_7f0a0042 = 2131361858;
   public static int res_7f0a01bb = 2131362235;
   public static int res_7f0a031c = 2131362588;
   public static int res_7f0a0043 = 2131361859;
   public static int res_7f0a01bc = 2131362236;
   public static int res_7f0a031d = 2131362589;
   public static int res_7f0a0049 = 2131361865;
   public static int res_7f0a01bd = 2131362237;
   public static int res_7f0a031e = 2131362590;
   public static int res_7f0a0060 = 2131361888;
   public static int res_7f0a01be = 2131362238;
   public static int res_7f0a031f = 2131362591;
   public static int res_7f0a006d = 2131361901;
   public static int res_7f0a01bf = 2131362239;
   public static int res_7f0a0320 = 2131362592;
   public static int res_7f0a0079 = 2131361913;
   public static int res_7f0a01d9 = 2131362265;
   public static int res_7f0a0322 = 2131362594;
   public static int res_7f0a0084 = 2131361924;
   public static int res_7f0a01da = 2131362266;
   public static int res_7f0a0323 = 2131362595;
   public static int res_7f0a0085 = 2131361925;
   public static int res_7f0a01e3 = 2131362275;
   public static int res_7f0a0324 = 2131362596;
   public static int res_7f0a0086 = 2131361926;
   public static int res_7f0a023b = 2131362363;
   public static int res_7f0a0333 = 2131362611;
   public static int res_7f0a008a = 2131361930;
   public static int res_7f0a024a = 2131362378;
   public static int res_7f0a0334 = 2131362612;
   public static int res_7f0a008c = 2131361932;
   public static int res_7f0a0252 = 2131362386;
   public static int res_7f0a0335 = 2131362613;
   public static int res_7f0a0091 = 2131361937;
   public static int res_7f0a0257 = 2131362391;
   public static int res_7f0a0339 = 2131362617;
   public static int res_7f0a0096 = 2131361942;
   public static int res_7f0a025b = 2131362395;
   public static int res_7f0a033a = 2131362618;
   public static int res_7f0a0097 = 2131361943;
   public static int res_7f0a025c = 2131362396;
   public static int res_7f0a0347 = 2131362631;
   public static int res_7f0a0098 = 2131361944;
   public static int res_7f0a025f = 2131362399;
   public static int res_7f0a0348 = 2131362632;
   public static int res_7f0a0099 = 2131361945;
   public static int res_7f0a0264 = 2131362404;
   public static int res_7f0a034b = 2131362635;
   public static int res_7f0a009a = 2131361946;
   public static int res_7f0a0269 = 2131362409;
   public static int res_7f0a034d = 2131362637;
   public static int res_7f0a009b = 2131361947;
   public static int res_7f0a0273 = 2131362419;
   public static int res_7f0a0360 = 2131362656;
   public static int res_7f0a009d = 2131361949;
   public static int res_7f0a0274 = 2131362420;
   public static int res_7f0a0361 = 2131362657;
   public static int res_7f0a00d0 = 2131362000;
   public static int res_7f0a0278 = 2131362424;
   public static int res_7f0a036c = 2131362668;
   public static int res_7f0a00d1 = 2131362001;
   public static int res_7f0a027a = 2131362426;
   public static int res_7f0a036e = 2131362670;
   public static int res_7f0a00d2 = 2131362002;
   public static int res_7f0a027b = 2131362427;
   public static int res_7f0a037a = 2131362682;
   public static int res_7f0a00db = 2131362011;
   public static int res_7f0a027c = 2131362428;
   public static int res_7f0a00f0 = 2131362032;
   public static int res_7f0a027d = 2131362429;
   /**
    * From here each field copies its value from R.id at class initialization, so it always matches
    * the id table the app is built with.
    */
   public static int toolbar = com.cysatro.webcams.R.id.toolbar;
   public static int searchResultsList = com.cysatro.webcams.R.id.searchResultsList;
   public static int noResultsMessage = com.cysatro.webcams.R.id.noResultsMessage;
   public static int noResultImage = com.cysatro.webcams.R.id.noResultImage;
   public static int emptyFavs = com.cysatro.webcams.R.id.emptyFavs;
   public static int searchResultsListText = com.cysatro.webcams.R.id.searchResultsListText;
   public static int searchFilterSummary = com.cysatro.webcams.R.id.searchFilterSummary;
   public static int searchText = com.cysatro.webcams.R.id.searchText;
   public static int titleView = com.cysatro.webcams.R.id.titleView;
   public static int subtitleView = com.cysatro.webcams.R.id.subtitleView;
   public static int thumbnailView = com.cysatro.webcams.R.id.thumbnailView;
   public static int overlay = com.cysatro.webcams.R.id.overlay;
   public static int image = com.cysatro.webcams.R.id.image;
   public static int progressBar = com.cysatro.webcams.R.id.progressBar;
   public static int emptyText = com.cysatro.webcams.R.id.emptyText;
   public static int recyclerView = com.cysatro.webcams.R.id.recyclerView;
   public static int swipeRefresh = com.cysatro.webcams.R.id.swipeRefresh;
   /**
    * packageTitle and packageDescription read package_title and package_description; the Java
    * names drop the underscores, so search for the resource names when renaming ids in layouts.
    */
   public static int packageTitle = com.cysatro.webcams.R.id.package_title;
   public static int packageDescription = com.cysatro.webcams.R.id.package_description;
   /**
    * purchaseButton reads button_buy and cancelButton reads cancel, so neither Java name matches
    * its resource name.
    */
   public static int purchaseButton = com.cysatro.webcams.R.id.button_buy;
   public static int cancelButton = com.cysatro.webcams.R.id.cancel;
   /**
    * errorMessage and errorCloseButton read error_message and error_close_button.
    */
   public static int errorMessage = com.cysatro.webcams.R.id.error_message;
   public static int errorCloseButton = com.cysatro.webcams.R.id.error_close_button;
   public static int rankImage = com.cysatro.webcams.R.id.rankImage;
   public static int trendingContainer = com.cysatro.webcams.R.id.trendingContainer;
   public static int cameraThumbnail = com.cysatro.webcams.R.id.cameraThumbnail;
   public static int cameraName = com.cysatro.webcams.R.id.cameraName;
   public static int cameraLocation = com.cysatro.webcams.R.id.cameraLocation;
   public static int featuredThumbnail = com.cysatro.webcams.R.id.featuredThumbnail;
   public static int featuredTitle = com.cysatro.webcams.R.id.featuredTitle;
   public static int itemContainer = com.cysatro.webcams.R.id.itemContainer;
   public static int actionButton = com.cysatro.webcams.R.id.actionButton;
   public static int gridThumbnail = com.cysatro.webcams.R.id.gridThumbnail;
   /**
    * wm_label through btn_google_login keep the resource's own underscore names, unlike the
    * camel-case fields above.
    */
   public static int wm_label = com.cysatro.webcams.R.id.wm_label;
   public static int hof_photo = com.cysatro.webcams.R.id.hof_photo;
   public static int photo_url_hof = com.cysatro.webcams.R.id.photo_url_hof;
   public static int photographer = com.cysatro.webcams.R.id.photographer;
   public static int comment = com.cysatro.webcams.R.id.comment;
   public static int login_block = com.cysatro.webcams.R.id.login_block;
   public static int share_form = com.cysatro.webcams.R.id.share_form;
   public static int btn_cancel_fb = com.cysatro.webcams.R.id.btn_cancel_fb;
   public static int btn_cancel_google = com.cysatro.webcams.R.id.btn_cancel_google;
   public static int btn_upload = com.cysatro.webcams.R.id.btn_upload;
   public static int btn_upload_fb = com.cysatro.webcams.R.id.btn_upload_fb;
   public static int btn_fb_login = com.cysatro.webcams.R.id.btn_fb_login;
   public static int btn_google_login = com.cysatro.webcams.R.id.btn_google_login;
   /**
    * likesRecyclerView and emptyLikesText are separate ids from recyclerView and emptyText above;
    * a layout declaring one pair is not found through the other.
    */
   public static int likesRecyclerView = com.cysatro.webcams.R.id.likesRecyclerView;
   public static int emptyLikesText = com.cysatro.webcams.R.id.emptyLikesText;
   public static int webcam_image = com.cysatro.webcams.R.id.webcam_image;
   public static int weather = com.cysatro.webcams.R.id.weather;
   public static int locationName = com.cysatro.webcams.R.id.locationName;
   /**
    * cameraID is spelled with an upper-case suffix exactly as in R.id.
    */
   public static int cameraID = com.cysatro.webcams.R.id.cameraID;
   public static int map = com.cysatro.webcams.R.id.map;
   public static int overlayContainer = com.cysatro.webcams.R.id.overlayContainer;
   public static int specialIcon = com.cysatro.webcams.R.id.specialIcon;
   public static int textIcon = com.cysatro.webcams.R.id.textIcon;
   public static int thumbnailImage = com.cysatro.webcams.R.id.thumbnailImage;
   public static int loadingProgress = com.cysatro.webcams.R.id.loadingProgress;
   public static int playerView = com.cysatro.webcams.R.id.playerView;
}
