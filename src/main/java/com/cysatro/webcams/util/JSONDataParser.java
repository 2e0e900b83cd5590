/*
 * Turns JSON response text into app data. getCameraDetails flattens the first camera entry into a
 * string map and returns whatever it collected before any parse error. getCameraHOFImages turns
 * the "hofdata" array into HofImage objects, and it throws on the first bad entry instead of
 * catching.
 */
package com.cysatro.webcams.util;

import com.cysatro.webcams.objects.HofImage;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONDataParser {

	@Override
	public String toString() {

		return super.toString();
	}

	/**
	 * Expects {"Camera":{"Cam":[{...}]}}. A missing key or an empty array stops the parse, and the
	 * entries put so far are still returned, so callers may get a partial or empty map.
	 */
	public HashMap<String, String> getCameraDetails(String data) {
		HashMap<String, String> CamInfo = new HashMap<String, String>();
		JSONObject json, Camera, CamDetail;
		JSONArray Cam;

		try {
			json = new JSONObject(data);
			Camera = json.getJSONObject("Camera");
			Cam = Camera.getJSONArray("Cam");

			// Only the first camera is read; an empty array throws a JSONException here, which
			// leaves the map empty.
			CamDetail = Cam.getJSONObject(0);

			CamInfo.put("Description", CamDetail.getString("Description"));
			CamInfo.put("Location", CamDetail.getString("Location"));
			CamInfo.put("Temp", CamDetail.getString("Temp"));
			CamInfo.put("Coords", CamDetail.getString("Coords"));
			CamInfo.put("TimeZoneName", CamDetail.getString("TimeZoneName"));
			CamInfo.put("Webpage", CamDetail.getString("Webpage"));
			CamInfo.put("Rotate", CamDetail.getString("Rotate"));
			CamInfo.put("Metar", CamDetail.getString("Metar"));
			CamInfo.put("TimelapsePath", CamDetail.getString("TimelapsePath"));
			CamInfo.put("LiveStreamPath", CamDetail.getString("LiveStreamPath"));
			CamInfo.put("StaticImage", CamDetail.getString("StaticImage"));
			CamInfo.put("UpdateInterval",
					CamDetail.getString("UpdateInterval"));
			// The JSON key "cam_state" is stored under a different map key, "CamState".
			CamInfo.put("CamState", CamDetail.getString("cam_state"));
			CamInfo.put("CamType", CamDetail.getString("CamType"));
			CamInfo.put("LiveImagePath", CamDetail.getString("LiveImagePath"));
			CamInfo.put("BackupClip", CamDetail.getString("BackupClip"));
			CamInfo.put("Likes", CamDetail.getString("Likes"));
			CamInfo.put("hof_label", CamDetail.getString("hof_label"));
			CamInfo.put("hofpath", CamDetail.getString("hofpath"));
			CamInfo.put("group", CamDetail.getString("group"));
			CamInfo.put("Webpage", CamDetail.getString("Webpage"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return CamInfo;
	}
	/**
	 * Any missing key, non-array "hofdata" or decoding error propagates to the caller, and the
	 * entries parsed so far are lost.
	 */
	public static ArrayList<HofImage> getCameraHOFImages(JSONObject response) throws Exception{

		ArrayList<HofImage> hofImages = new ArrayList<HofImage>();

		JSONArray hofData;
		hofData = response.getJSONArray("hofdata");

		for (int i = 0; i < hofData.length(); i++) {

			// Only the two image URLs are URL-decoded, for example "a%2Fb.jpg" becomes "a/b.jpg"
			// and "+" becomes a space; the other fields are stored as they arrive.
			HofImage currentHOF = new HofImage.Builder()
					.setImageUrl(URLDecoder.decode(hofData.getJSONObject(i).getString("image_source"), "UTF-8"))
					.setThumbnail(URLDecoder.decode(hofData.getJSONObject(i).getString("image_source_thumb"), "UTF-8"))
					.setName(hofData.getJSONObject(i).getString("name"))
					.setDate(hofData.getJSONObject(i).getString("date_added_string"))
					.setLabel(hofData.getJSONObject(i).getString("hof_label_string"))
					.setId(hofData.getJSONObject(i).getString("id"))
					.setLocation(hofData.getJSONObject(i).getString("location"))
					.setComment(hofData.getJSONObject(i).getString("description"))
					.setIgnore_related(hofData.getJSONObject(i).getString("ignore_related"))
					.build();

			// The list keeps the order of the JSON array.
			hofImages.add(currentHOF);
		}
		return hofImages;
	}

}
