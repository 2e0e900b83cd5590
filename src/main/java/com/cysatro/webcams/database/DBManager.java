/*
 * Keeps two SQLite tables in one database file: liked cameras and recently viewed cameras. Each
 * public method opens the writable database, runs one query or change, and closes it before
 * returning, so no connection is held between calls. Likes are matched and deleted by camera name,
 * while recent rows are unique by cam_id and listed newest first. The column positions that the
 * getters read by index follow the column order created in onCreate.
 */
package com.cysatro.webcams.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.camera2.CameraItem;
import app.camera2.Tier;

import com.cysatro.webcams.objects.CameraObject;
import com.cysatro.webcams.objects.CameraType;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DBManager extends SQLiteOpenHelper {

  private static final int DATABASE_VERSION = 1;
  private static final String DB_NAME = "webcams.db";
  private static final String LIKE_NAME = "likes";
  private static final String RECENT_NAME = "camera_object";
  private static final String ID = "id";
  private static final String mCamId = "cam_id";
  private static final String mCamName = "cam_name";
  private static final String mCamLocation = "location";
  private static final String mCamImage = "image";
  private static final String mLongitude = "longitude";
  private static final String mLatitude = "latitude";
  private static final String mType = "type";

  @Inject
  public DBManager(Context context) {
    super(context, DB_NAME, null, DATABASE_VERSION);
  }

  /**
   * Opens the database file of the given name; the search screen keeps its recent cameras in one
   * of its own.
   */
  public DBManager(Context context, String databaseName) {
    super(context, databaseName, null, DATABASE_VERSION);
  }

  /**
   * Newest first. A camera saved again replaces its old row, so it moves to the top.
   */
  public List<CameraItem> getCameraObjects() {
    List<CameraItem> cameras = new ArrayList<>();

    SQLiteDatabase database = this.getWritableDatabase();
    // Columns are selected by name, so the index reads below follow this SELECT list; type is an
    // integer tier code here.
    Cursor cursor = database.rawQuery("SELECT cam_id, cam_name, location, image, longitude, latitude, type, city, state FROM " + RECENT_NAME + " ORDER BY id DESC", null);

    while (cursor.moveToNext()) {
      CameraItem cam = new CameraItem();
      cam.setCameraId(cursor.getString(0));
      cam.setTitle(cursor.getString(1));
      cam.setLocationName(cursor.getString(2));
      cam.setBeautyShotUrl(cursor.getString(3));
      cam.setLongitude(cursor.getString(4));
      cam.setLatitude(cursor.getString(5));
      cam.setTier(Tier.fromCode(cursor.getInt(6)));
      cam.setCity(cursor.getString(7));
      cam.setState(cursor.getString(8));
      cameras.add(cam);
    }

    cursor.close();
    database.close();

    return cameras;
  }

  public void insertCameraObject(CameraItem cam) {

    ContentValues values = new ContentValues();

    values.put(mCamId, cam.getCameraId());
    values.put(mCamName, cam.getTitle());
    values.put(mCamLocation, cam.getLocationName());
    values.put(mCamImage, cam.getBeautyShotUrl());
    values.put(mLongitude, cam.getLongitude());
    values.put(mLatitude, cam.getLatitude());
    values.put(mType, cam.getTier().code);
    values.put("city", cam.getCity());
    values.put("state", cam.getState());

    SQLiteDatabase database = this.getWritableDatabase();
    // Because cam_id is UNIQUE, replace deletes the old row and inserts a new one with a higher
    // AUTOINCREMENT id. With A at id 1 and B at id 2, saving A again gives A id 3, so the list
    // reads A, B.
    database.insertWithOnConflict(RECENT_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    database.close();
  }

  /** Deletes every recent search. */
  public void deleteCameraObjects() {
    SQLiteDatabase database = this.getWritableDatabase();
    database.delete(RECENT_NAME, null, null);
    database.close();
  }

  /**
   * Returns true only when exactly one row was deleted: no match gives false, and two likes with
   * the same name are both deleted yet still give false. String.valueOf turns a null name into the
   * text null.
   */
  public boolean deleteLike(String camName) {

    boolean result = false;

    SQLiteDatabase database = this.getWritableDatabase();

    int rows = database.delete(LIKE_NAME, mCamName + "=?", new String[]{String.valueOf(camName)});

    if (rows == 1) {
      result = true;
    }

    database.close();

    return result;
  }

  public List<CameraObject> getLikes() {

    CameraObject cam;
    List<CameraObject> likes = new ArrayList<>();

    SQLiteDatabase database = this.getWritableDatabase();
    // SELECT * returns id first, so the camera fields start at index 1 in the column order from
    // onCreate; type is stored as text here and parsed by CameraType.fromCode.
    Cursor cursor = database.rawQuery("SELECT * FROM " + LIKE_NAME, null);

    while (cursor.moveToNext()) {
      cam = new CameraObject();
      cam.setCamId(cursor.getString(1));
      cam.setTitle(cursor.getString(2));
      cam.setLocation(cursor.getString(3));
      cam.setBeautyShot(cursor.getString(4));
      cam.setLongitude(cursor.getString(5));
      cam.setLatitude(cursor.getString(6));
      cam.setType(CameraType.fromCode(cursor.getString(7), false));
      likes.add(cam);
    }

    database.close();

    return likes;
  }

  public void insertLike(CameraObject cam) {

    ContentValues values = new ContentValues();

    values.put(mCamId, cam.getCamId());
    values.put(mCamName, cam.getTitle());
    values.put(mCamImage, cam.getBeautyShot());
    values.put(mCamLocation, cam.getLocation());
    values.put(mLongitude, cam.getLongitude());
    values.put(mLatitude, cam.getLatitude());
    // Type is stored as text in likes, unlike the integer tier code in the recent table.
    values.put(mType, cam.getType().code + "");

    SQLiteDatabase database = this.getWritableDatabase();
    // A second like with the same cam_id breaks the UNIQUE constraint; insert then returns -1
    // without throwing, and the old row stays.
    database.insert(LIKE_NAME, null, values);
    database.close();
  }

  public boolean isLike(String name) {

    boolean result = false;

    String query = "SELECT id FROM likes WHERE cam_name=?";
    Cursor cursor = null;

    SQLiteDatabase database = this.getWritableDatabase();

    // A failing query is logged and treated as not liked; any matching row makes the result true.
    try {
      cursor = database.rawQuery(query, new String[]{String.valueOf(name)});
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    if (cursor != null && cursor.moveToFirst()) {
      result = true;
    }

    database.close();

    return result;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // The column order here fixes the positional indexes that getLikes reads.
    db.execSQL(
        "CREATE TABLE " + LIKE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, cam_id TEXT UNIQUE, cam_name TEXT, " +
            "location TEXT, image TEXT, longitude TEXT, latitude TEXT, type TEXT)");
    db.execSQL(
        "CREATE TABLE " + RECENT_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, cam_id TEXT UNIQUE, cam_name TEXT, " +
            "location TEXT, image TEXT, longitude TEXT, latitude TEXT, type INTEGER, city TEXT, state TEXT)");
  }

  /**
   * Any version change discards every saved like and recent search.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("DROP TABLE IF EXISTS likes");
    db.execSQL("DROP TABLE IF EXISTS " + RECENT_NAME);
    onCreate(db);
  }
}
