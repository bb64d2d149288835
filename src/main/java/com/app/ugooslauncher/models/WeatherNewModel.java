/*
 * Fetches a Yahoo weather forecast on a single background thread. Each forecast day's high and
 * date are copied into the shared static weatherDatas. The model then loads the .gif linked in the
 * description into the owner's weather view, stores the first day's high in AppStorige and hands
 * the array to the controller. Every request reads the location id and unit from AppStorige, and a
 * JSON error is logged and leaves earlier data in place.
 */
package com.app.ugooslauncher.models;

import android.util.Log;
import android.widget.ImageView;

import com.app.ugooslauncher.R;
import com.app.ugooslauncher.WeatherDataArray;
import com.app.ugooslauncher.controllers.WeatherControler;
import com.app.ugooslauncher.controllers.WebModel;
import com.app.ugooslauncher.helpers.AppStorige;
import com.squareup.picasso.Picasso;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherNewModel extends WebModel {
    private WeatherControler mControler;
    final private ExecutorService exService;
    /**
     * Static, so every instance reads and overwrites the same array in place.
     */
    public static WeatherDataArray weatherDatas = new WeatherDataArray(10);

    public WeatherNewModel(WeatherControler controler){
        mControler = controler;
        // A single thread runs the requests one at a time, in the order getWeather submits them.
        exService = Executors.newSingleThreadExecutor();
    }

    public void getWeather(){
        exService.submit(() -> {

            try {
                int woeid = AppStorige.getInstance().getWOEID();
               String curWeatherSystemForQuery = AppStorige.getInstance().getCurWeatherSystemForQuery();
                JSONObject jsonObject = new JSONObject(query("https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid%20%3D%20"+woeid+"%20and%20u%3D%22"+curWeatherSystemForQuery+"%22&format=json&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys"));
                setYahooWoeid(jsonObject);
            } catch (JSONException e) {
                Log.d("APPLOG", "JSON exception");
        }});
    }

   private void setYahooWoeid(JSONObject object) throws JSONException {
       JSONArray array;
       array=object.getJSONObject("query")
               .getJSONObject("results")
               .getJSONObject("channel")
               .getJSONObject("item")
               .getJSONArray("forecast");

       // Forecast entry i is written to slot i of weatherDatas, overwriting that slot's previous
       // values.
       for(int i=0;i<array.length();i++){
           weatherDatas.getWeatherData(i).temp=array.getJSONObject(i).getInt("high");
           weatherDatas.getWeatherData(i).date=array.getJSONObject(i).getString("date");
       }


       String link;
       link=object.getJSONObject("query")
                   .getJSONObject("results")
                   .getJSONObject("channel")
                   .getJSONObject("item")
                   .getString("description");
       if (link.contains("http:")) {
           // Keeps the text from the first "http:" through the end of the last ".gif".
           link=link.substring(link.indexOf("http:"),link.lastIndexOf(".gif")+4);

           ImageView imageView = (ImageView)mControler.getmOwner().findViewById(R.id.weatherImg);

           String finalString = link;
           // Picasso's into() must run on the main thread, so the load is posted with
           // runOnUiThread.
           mControler.getmOwner().runOnUiThread(() -> {
               Picasso.with(mControler.getmOwner())
                       .load(finalString)
                       .into(imageView);});
       }

       // Slot 0 holds the first forecast entry's high.
       AppStorige.getInstance().setTEMPERATURE(String.valueOf(weatherDatas.getWeatherData(0).temp));

       mControler.setWeatherData(weatherDatas);
   }
}
