/*
 * A Serializable holder for one weather reading in public fields. isEmpty treats it as unset when
 * temp, pressure, humidity, temp_min and temp_max are all zero, and it ignores the other fields.
 */
package com.app.ugooslauncher;

import java.io.Serializable;

public class WeatherData implements Serializable {
    public int temp;
    public int pressure;
    public int humidity;
    public int morning;
    public int night;
    public int evening;
    public int temp_min;
    public int temp_max;
    public String weather;
    public String description;
    public String date;
    public double windSpeed;
    public String directionOfWind;
    public String iconID;
    public double windDeg;

    public boolean isEmpty () {
        return (this.temp == 0 && this.pressure == 0 && this.humidity == 0 && this.temp_max == 0 && this.temp_min == 0);
    }
}
