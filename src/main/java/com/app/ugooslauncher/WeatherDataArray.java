/*
 * A Serializable city forecast that fills a fixed number of WeatherData slots up front, so no slot
 * is null. isEmpty reports true only when every slot is empty, and also when range is zero.
 */
package com.app.ugooslauncher;

import java.io.Serializable;

public class WeatherDataArray implements Serializable {
    public String city;
    public WeatherData[] weatherDatas;
    public WeatherDataArray(int range){
        // A negative range throws NegativeArraySizeException.
        weatherDatas = new WeatherData[range];
        for (int i = 0; i < range; i++) {
            weatherDatas[i] = new WeatherData();
        }
    }
    public WeatherData getWeatherData(int index){
        // An index outside 0 to range-1 throws ArrayIndexOutOfBoundsException.
        return  weatherDatas[index];
    };
    public boolean isEmpty () {
        boolean flag = true;
        for (WeatherData fig :this.weatherDatas) if (!fig.isEmpty()) flag = false;
        return flag;
    }

}
