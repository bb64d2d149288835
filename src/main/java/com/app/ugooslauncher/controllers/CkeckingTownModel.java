/*
 * Checks a town name with an OpenWeatherMap current-weather query: the text is URL-encoded, units
 * are metric, and the language comes from the stored weather country. Returns the reply's name
 * field, or Error! when the reply is not JSON or has no name.
 */
package com.app.ugooslauncher.controllers;

import android.net.Uri;

import com.app.ugooslauncher.helpers.AppStorige;

import org.json.JSONException;
import org.json.JSONObject;

public class CkeckingTownModel extends WebModel {

    public String checking(String text){
        String result;
        String url = String.format("http://api.openweathermap.org/data/2.5/weather?q=%s&appid=%s&units=%s&lang=%s",
                Uri.encode(text), "YOUR_OPENWEATHERMAP_API_KEY", "metric", AppStorige.getInstance().getCurWeatherCountry());
        try {
            result = query(url);
            JSONObject data = new JSONObject(result);
            return data.getString("name");

        } catch (JSONException e) {
            result = "Error!";
            e.printStackTrace();
        }
        return result;
    }

}
