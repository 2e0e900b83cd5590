/*
 * Turns the hofdata array of a JSON response into HofImage objects, one per element and in array
 * order.
 */
package com.cysatro.webcams.utils;

import com.cysatro.webcams.objects.HofImage;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONDataParser {

    @Deprecated
    public static ArrayList<HofImage> getCameraHOFImages(JSONObject jsonMainObject) throws Exception{
        ArrayList<HofImage> imageList = new ArrayList<>();
        JSONArray jsonArray =  jsonMainObject.getJSONArray("hofdata");
        for(int i = 0; i < jsonArray.length(); i++){
            JSONObject json_data = jsonArray.getJSONObject(i);
            HofImage hofImage = new HofImage.Builder()
                    .setImageUrl(URLDecoder.decode(json_data.getString("image_source"), "UTF-8"))
                    .setThumbnail(URLDecoder.decode(json_data.getString("image_source_thumb"), "UTF-8"))
                    .setName(json_data.getString("name"))
                    .setComment(json_data.getString("description"))
                    .setDate(json_data.getString("date_added_string"))
                    .setId(json_data.getString("id"))
                    .setLabel(json_data.getString("hof_label_string"))
                    .setLocation(json_data.getString("location"))
                    .setIgnore_related(json_data.getString("ignore_related"))
                    .build();
            imageList.add(hofImage);
        }
        return imageList;
    }


}
