/*
 * Keeps the app's settings and counters in one private SharedPreferences file named "WEBCAMS".
 * Each getter reads one key with a fixed default and each setter writes one key and calls apply(),
 * so the new value is visible to later reads at once while the disk write finishes in the
 * background. The methods use the key literals directly. shouldShowRating combines the interaction
 * counter, the tracking start time and three flags into one decision.
 */
package app.resources;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
   private final String packagePurchased = "PackagePurchased";
   private SharedPreferences preferences;
   private final String subscriptionPurchased = "subscriptionPurchased";
   private final String time = "time";
   private final String temperature = "temperature";
   private final String offlineMessage = "offline_message";
   private final String ratingAlert = "ratingAlert";
   private final String beginTracking = "begin_tracking";
   private final String interactionsNumber = "interactions_number";
   private final String hasSeenRating = "hasSeenRating";
   private final String experiencedError = "experienced_error";
   private final String newInstall = "new_install";
   private final String mapZoomLevel = "map_zoom_level";
   private final String previousCoordinates = "previous_coordinates";

   public PreferenceStore(Context context) {
      // getSharedPreferences returns the same file for the same name, so every instance, from any
      // context of the app, reads and writes one shared store.
      this.preferences = context.getSharedPreferences("WEBCAMS", Context.MODE_PRIVATE);
   }

   private long getBeginTracking() {
      // Returns 0 when begin_tracking has never been written.
      return this.preferences.getLong("begin_tracking", 0L);
   }

   /**
    * Private and read only by shouldShowRating; false when the key is unset.
    */
   private boolean hasExperiencedError() {
      return this.preferences.getBoolean("experienced_error", false);
   }

   /**
    * Adds one to interactions_number, starting from 0 when unset; shouldShowRating needs the count
    * to reach 9.
    */
   public void incrementInteractions() {
      int count = this.preferences.getInt("interactions_number", 0);
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putInt("interactions_number", count + 1);
      editor.apply();
   }

   /**
    * Returns "latitude,longitude" as written by setPreviousCoordinates, or an empty string before
    * the first save, so callers have to handle the empty case before splitting on the comma.
    */
   public String getPreviousCoordinates() {
      return this.preferences.getString("previous_coordinates", "");
   }

   /**
    * Returns null when "price" has never been stored.
    */
   public String getPrice() {
      return this.preferences.getString("price", null);
   }

   /**
    * The name the user last posted to the Hall of Fame under; null until setName is called.
    */
   public String getName() {
      // Returns null when "name" has never been stored.
      return this.preferences.getString("name", null);
   }

   public boolean hasSeenRating() {
      return this.preferences.getBoolean("hasSeenRating", false);
   }

   /**
    * Defaults to true, so reads stay true until setNewInstall(false) is called.
    */
   public boolean isNewInstall() {
      return this.preferences.getBoolean("new_install", true);
   }

   public float getMapZoomLevel() {
      // NaN, not 0, marks a zoom that was never saved; test with Float.isNaN, since NaN == NaN is
      // false.
      return this.preferences.getFloat("map_zoom_level", Float.NaN);
   }

   public String getOfflineMessage() {
      // This text is returned until setOfflineMessage stores another one.
      return this.preferences.getString("offline_message", "Please enjoy a clip from our archives.");
   }

   /**
    * Callers use this as "subscribed": the subscription flag billing stores, false until set.
    */
   public boolean isRatingEnabled() {
      return this.preferences.getBoolean("subscriptionPurchased", false);
   }

   public boolean isRatingAlert() {
      return this.preferences.getBoolean("ratingAlert", false);
   }

   /**
    * Callers use this as "package owned": the purchase flag billing stores, false until set.
    */
   public boolean isTrackingEnabled() {
      return this.preferences.getBoolean("PackagePurchased", false);
   }

   public boolean isTemperatureEnabled() {
      // Defaults to on until setTemperatureEnabled(false) is called.
      return this.preferences.getBoolean("temperature", true);
   }

   public boolean isTimeEnabled() {
      // Defaults to on until setTimeEnabled(false) is called.
      return this.preferences.getBoolean("time", true);
   }

   /**
    * String.valueOf keeps each double's full text, so (51.5, -0.12) is stored as "51.5,-0.12".
    */
   public void setPreviousCoordinates(double latitude, double longitude) {
      SharedPreferences.Editor editor = this.preferences.edit();
      String latitudeText = String.valueOf(latitude);
      String longitudeText = String.valueOf(longitude);
      editor.putString("previous_coordinates", String.join(",", latitudeText, longitudeText));
      editor.apply();
   }

   public void setHasSeenRating(boolean seen) {
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putBoolean("hasSeenRating", seen);
      editor.apply();
   }

   public void setName(String name) {
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putString("name", name);
      editor.apply();
   }

   public void setNewInstall(boolean newInstall) {
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putBoolean("new_install", newInstall);
      editor.apply();
   }

   public void setMapZoomLevel(float zoomLevel) {
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putFloat("map_zoom_level", zoomLevel);
      editor.apply();
   }

   public void setOfflineMessage(String message) {
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putString("offline_message", message);
      editor.apply();
   }

   public void setPackagePurchased(boolean purchased) {
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putBoolean("PackagePurchased", purchased);
      editor.apply();
   }

   public void setRatingAlert(boolean enabled) {
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putBoolean("ratingAlert", enabled);
      editor.apply();
   }

   public void setSubscriptionPurchased(boolean purchased) {
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putBoolean("subscriptionPurchased", purchased);
      editor.apply();
   }

   public void setTemperatureEnabled(boolean enabled) {
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putBoolean("temperature", enabled);
      editor.apply();
   }

   public void setTimeEnabled(boolean enabled) {
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putBoolean("time", enabled);
      editor.apply();
   }

   /**
    * Every condition must hold: at least 9 interactions, tracking started within the window, the
    * rating alert on, the rating not yet seen, and no recorded error. If begin_tracking was never
    * written it reads 0, and 0 + 432000000 is far below the current time, so the result is false.
    */
   public boolean shouldShowRating() {
      int interactions = this.preferences.getInt("interactions_number", 0);
      long trackingStart = this.getBeginTracking();
      long now = System.currentTimeMillis();
      // 432000000 ms is five days
      return interactions >= 9 && trackingStart + 432000000L > now && this.isRatingAlert() && !this.hasSeenRating() && !this.hasExperiencedError();
   }
}
