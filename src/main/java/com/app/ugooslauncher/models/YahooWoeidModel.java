/*
 * Resolves a town name to a Yahoo WOEID on a single background thread and stores it in AppStorige,
 * where the weather request reads it, then reports through EventMap. Any exception from the
 * request or from a missing JSON field calls failFinish instead of successFinish.
 */
package com.app.ugooslauncher.models;

import android.net.Uri;
import android.util.Log;

import com.app.ugooslauncher.controllers.WebModel;
import com.app.ugooslauncher.helpers.AppStorige;
import com.app.ugooslauncher.models.events.EventMap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YahooWoeidModel extends WebModel {
final private ExecutorService exService;

    public YahooWoeidModel(){
        exService = Executors.newSingleThreadExecutor();
    }

    public void getYahooWoeidModel(String town, EventMap eventMap){
        exService.submit(() -> {try {
            // Uri.encode escapes the town so spaces and quotes stay inside the query; "New York"
            // becomes "New%20York".
            JSONObject jsonObject=new JSONObject(queryHttp("http://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20geo.places%20where%20text%3D%22"+Uri.encode(town)+"%22&format=json"));
            setYahooWoeid(jsonObject);
            eventMap.successFinish();
        } catch (Exception e) {
            Log.d("APPLOG", "JSON exception");
            eventMap.failFinish();
        }});

    }

   private void setYahooWoeid(JSONObject object) throws JSONException {
JSONArray array;

int woeid;

// "place" приходит массивом при нескольких совпадениях и объектом при одном
Object o=object.getJSONObject("query")
        .getJSONObject("results")
        .get("place");
       // With several matching places, the woeid of the first one is used.
       if (o instanceof JSONArray){
           array=object.getJSONObject("query")
                   .getJSONObject("results")
                   .getJSONArray("place");
           woeid=array.getJSONObject(0).getInt("woeid");
       }
       else woeid=((JSONObject)o).getInt("woeid");
    // Stored for later reads by the weather request.
    AppStorige.getInstance().setWOEID(woeid);
       Log.e("APPLOG_TEST",String.valueOf(woeid));
   }
}
