package com.app.ugooslauncher.controllers;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.ugooslauncher.HomeActivity;
import com.app.ugooslauncher.R;
import com.app.ugooslauncher.WeatherDataArray;
import com.app.ugooslauncher.helpers.AppStorige;
import com.app.ugooslauncher.models.WeatherNewModel;

/**
 * The home screen's weather widget: today's temperature and the condition icon (weatherImg),
 * fetched for the stored place at the stored interval.
 */
public class WeatherControler extends Controller {
    private final WeatherNewModel mModel;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mFetch = new Runnable() {
        @Override
        public void run() {
            update();
            mHandler.postDelayed(this, AppStorige.getInstance().getWeatherUpdate() * 1000L);
        }
    };

    WeatherControler(HomeActivity owner, HomePresenter parent) {
        super(owner, parent);
        mModel = new WeatherNewModel(this);
    }

    /**
     * Starts the widget anew: with weather on it fetches now and then every stored interval (in
     * seconds); with weather off it is hidden and nothing is fetched.
     */
    @Override
    public void init() {
        mHandler.removeCallbacks(mFetch);
        boolean weatherIsOn = AppStorige.getInstance().getWeatherIsOn();
        int visibility = weatherIsOn ? View.VISIBLE : View.GONE;
        getAct().findViewById(R.id.weatherImg).setVisibility(visibility);
        getAct().findViewById(R.id.weatherTemp).setVisibility(visibility);
        if (weatherIsOn) {
            mHandler.post(mFetch);
        }
    }

    @Override
    public void update() {
        mModel.getWeather();
    }

    /**
     * Shows today's temperature and refreshes the open settings pages; may be called off the UI
     * thread.
     */
    public void setWeatherData(WeatherDataArray data) {
        getAct().runOnUiThread(() -> {
            TextView temperature = getAct().findViewById(R.id.weatherTemp);
            temperature.setText(data.getWeatherData(0).temp + "°");
            getAct().refreshFragments();
        });
    }
}
