/*
 * Builds the weather settings screen: a town field that opens a town picker dialog, three rows
 * that choose how often weather is updated, a Celsius/Fahrenheit switch, and a preview of the
 * current temperature plus up to four following days. Each choice is written straight into the
 * AppStorige singleton, and the highlight helpers either re-read that store or run right after the
 * write, so the screen mirrors the stored settings. The preview reads the static
 * WeatherNewModel.weatherDatas list, so refresh can only fill it once onCreateView has looked up
 * the forecast views. Changing the unit also makes the home presenter restart the weather widget.
 */
package com.app.ugooslauncher.fragments;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ugooslauncher.HomeActivity;
import com.app.ugooslauncher.IResoursesLoader;
import com.app.ugooslauncher.R;
import com.app.ugooslauncher.controllers.WidgetsPresenter;
import com.app.ugooslauncher.dealogs.WeatherTownDialog;
import com.app.ugooslauncher.elements.ThemeButton;
import com.app.ugooslauncher.elements.UgoosTextView;
import com.app.ugooslauncher.helpers.AppStorige;
import com.app.ugooslauncher.helpers.NetHelper;
import com.app.ugooslauncher.helpers.UgoosApplication;
import com.app.ugooslauncher.models.WeatherNewModel;

/**
 * Settings page for weather, created by SettingsFragment when its item with id 3 is chosen and
 * registered there as a refreshing element, so the parent's refresh reaches this page's refresh.
 */
public class SWeatherFragment extends UgoosFagment implements IResoursesLoader {

    /**
     * mETTown is the clickable town field that opens WeatherTownDialog; onResume fills both it and
     * mNameTown with the stored town.
     */
    private TextView mNameTown, mETTown, mLeftSystemBtn, mRightSystemBtn;
    private ThemeButton btnSaveTown;
    private UgoosTextView mtvUpdate;
    RelativeLayout rlSwitcher;
    /**
     * Interval rows; each one holds a tvChecking box, kept in the fields below as the selection
     * marker, and a txtCheckText label.
     */
    private RelativeLayout rr30Min, rrOneHour, rrTwoHours;
    private TextView tvOneHour, tv30Min, tvTwoHours;
    private TextView tvNoInternetConnection;
    private RelativeLayout rrWeatherShow;

    private TextView tvTemp;
    private TextView tvTommorowTitle;
    private TextView tvTommorowValue;
    private TextView tvThirdDayTitle;
    private TextView tvThirdDayValue;
    private TextView tvFourthDayTitle;
    private TextView tvFourthDayValue;
    private TextView tvDayAfterTommorowTitle;
    private TextView tvDayAfterTommorowValue;
    private TextView tvTitleSwitch;

    public TextView getmETTown() {
        return mETTown;
    }

    public TextView getmNameTown() {
        return mNameTown;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_settings_weather, container, false);
        tvTitleSwitch=(TextView)view.findViewById(R.id.tvTitleSwitch);
        tvTitleSwitch.setText("  "+getResources().getString(R.string.system_weather));
        mNameTown = (TextView) view.findViewById(R.id.nameTown);

        tvNoInternetConnection = (TextView) view.findViewById(R.id.tvWeatherWithoutInternet);

        rrWeatherShow = (RelativeLayout) view.findViewById(R.id.rrWeatherShow);
        btnSaveTown = (ThemeButton) view.findViewById(R.id.btnSaveTown);

        mtvUpdate = (UgoosTextView) view.findViewById(R.id.tvUpdate);
        mtvUpdate.setText("  "+getResources().getString(R.string.update_weather));

        rr30Min = (RelativeLayout) view.findViewById(R.id.rr30Min);
        tv30Min = (TextView) rr30Min.findViewById(R.id.tvChecking);
        ((TextView) rr30Min.findViewById(R.id.txtCheckText)).setText(R.string.weather_settings_update_30min);

        // Returns true only for a D-pad right key-down, which consumes that key so focus cannot
        // move rightwards out of the row; every other key returns false and gets default handling.
        rr30Min.setOnKeyListener((v, i, keyEvent) -> KeyEvent.KEYCODE_DPAD_RIGHT == i && keyEvent.getAction() == KeyEvent.ACTION_DOWN);
        // A focused row gets a weather_backs fill, an unfocused one a transparent fill, both with
        // a 1 px transparent stroke, so only the fill marks focus.
        rr30Min.setOnFocusChangeListener((v, b) -> {
            if (v.hasFocus()) {
                setBorder(v, getResources().getColor(R.color.trans), getResources().getColor(R.color.weather_backs), 1);
            } else {
                setBorder(v, getResources().getColor(R.color.trans), getResources().getColor(R.color.trans), 1);
            }
        });
        rr30Min.setOnClickListener(v -> {
            // The stored value is what setUpdateCheckActive matches on: 1800, 3600 and 7200 pair
            // with the 30-minute, one-hour and two-hour rows.
            AppStorige.getInstance().setWeatherUpdate(1800);
            // Repaints the markers right after the write, so the marked row always agrees with the
            // stored interval.
            set30MinActive();
        });
        rrOneHour = (RelativeLayout) view.findViewById(R.id.rrOneHour);
        // Same right-key trap and focus fill as the 30-minute row.
        rrOneHour.setOnKeyListener((v, i, keyEvent) -> KeyEvent.KEYCODE_DPAD_RIGHT == i && keyEvent.getAction() == KeyEvent.ACTION_DOWN);
        rrOneHour.setOnFocusChangeListener((v, b) -> {
            if (v.hasFocus()) {
                setBorder(v, getResources().getColor(R.color.trans), getResources().getColor(R.color.weather_backs), 1);
            } else {
                setBorder(v, getResources().getColor(R.color.trans), getResources().getColor(R.color.trans), 1);
            }
        });

        tvOneHour = (TextView) rrOneHour.findViewById(R.id.tvChecking);
        ((TextView) rrOneHour.findViewById(R.id.txtCheckText)).setText(R.string.weather_settings_update_1hour);
        rrOneHour.setOnClickListener(v -> {
            AppStorige.getInstance().setWeatherUpdate(3600);
            setHourActive();
        });

        rrTwoHours = (RelativeLayout) view.findViewById(R.id.rrTwoHours);
        rrTwoHours.setOnKeyListener((v, i, keyEvent) -> KeyEvent.KEYCODE_DPAD_RIGHT == i && keyEvent.getAction() == KeyEvent.ACTION_DOWN);
        rrTwoHours.setOnFocusChangeListener((v, b) -> {
            if (v.hasFocus()) {
                setBorder(v, getResources().getColor(R.color.trans), getResources().getColor(R.color.weather_backs), 1);
            } else {
                setBorder(v, getResources().getColor(R.color.trans), getResources().getColor(R.color.trans), 1);
            }
        });

        tvTwoHours = (TextView) rrTwoHours.findViewById(R.id.tvChecking);
        ((TextView) rrTwoHours.findViewById(R.id.txtCheckText)).setText(R.string.weather_settings_update_2hour);
        rrTwoHours.setOnClickListener(v -> {
            AppStorige.getInstance().setWeatherUpdate(7200);
            setTwoHoursActive();
        });

        // Restores the marker from storage when the view is built; a stored value other than 1800,
        // 3600 or 7200 leaves all three boxes as the layout draws them.
        setUpdateCheckActive();

        rlSwitcher = (RelativeLayout) view.findViewById(R.id.rlSwither);
        // Focus on the unit switch shows a 3 px stroke in the theme colour with a transparent
        // fill, thicker than the 1 px interval rows.
        rlSwitcher.setOnFocusChangeListener((v, b) -> {
            if (v.hasFocus()) {
                setBorder(v, UgoosApplication.getApplication().getCurrentTheme().getmColor(), getResources().getColor(R.color.trans), 3);
            } else {
                setBorder(v, getResources().getColor(R.color.trans), getResources().getColor(R.color.trans), 3);
            }
        });
        mLeftSystemBtn = (TextView) view.findViewById(R.id.leftTemperatureButton);
        mRightSystemBtn = (TextView) view.findViewById(R.id.rightTemperatureButton);
        rlSwitcher.setOnClickListener(v -> {
            // Only an exact "C°" switches to "F°"; any other stored value, "F°" included, switches
            // back to "C°".
            if (AppStorige.getInstance().getCurWeatherSystem().equals("C°")) {
                AppStorige.getInstance().setCurWeatherSystem("F°");
            } else {
                AppStorige.getInstance().setCurWeatherSystem("C°");
            }
            // getActivity() must be a HomeActivity here; restarting the widget makes the home
            // screen show the new unit.
            setBtnActive();
            ((HomeActivity) getActivity()).getmHomePresenter().restartWeatherWidget();
        });
        // Sets the starting highlight from the stored unit before any click.
        setBtnActive();
        tvTemp = (TextView) view.findViewById(R.id.tvTemp);
        tvTommorowTitle = (TextView) view.findViewById(R.id.tvTommorowTitle);
        tvTommorowValue = (TextView) view.findViewById(R.id.tvTommorowValue);
        tvDayAfterTommorowTitle = (TextView) view.findViewById(R.id.tvDayAfterTommorowTitle);
        tvDayAfterTommorowValue = (TextView) view.findViewById(R.id.tvDayAfterTommorowValue);
        tvThirdDayTitle = (TextView) view.findViewById(R.id.tvThirdDayTitle);
        tvThirdDayValue = (TextView) view.findViewById(R.id.tvThirdDayValue);
        tvFourthDayTitle = (TextView) view.findViewById(R.id.tvFourthDayTitle);
        tvFourthDayValue = (TextView) view.findViewById(R.id.tvFourthDayValue);
        // Must run after every forecast view above is found, since refresh writes into them.
        refresh();

        mETTown = (TextView) view.findViewById(R.id.etSearching);
        // The town field is drawn with a 1 px theme-colour stroke over a weather_backs fill.
        setBorder(mETTown, UgoosApplication.getApplication().getCurrentTheme().getmColor(), getResources().getColor(R.color.weather_backs), 1);
        // Gaining focus opens the dialog, so just moving D-pad focus onto the field opens it, as a
        // click does.
        mETTown.setOnFocusChangeListener((v, b) -> {
            if (b) {
                new WeatherTownDialog((HomeActivity) getActivity(), 0, null, this).show();
            }
        });

        mETTown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new WeatherTownDialog((HomeActivity) getActivity(), 0, null, SWeatherFragment.this).show();
            }
        });
        return view;
    }

    private void init() {

    }

    @Override
    public void attachResource() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored town is copied into both views only when one is stored; otherwise both keep
        // their layout text.
        if (!AppStorige.getInstance().weatherTownIsEmpty()) {
            mNameTown.setText(AppStorige.getInstance().getWeatherTown());
            mETTown.setText(AppStorige.getInstance().getWeatherTown());
        }
        // Focus goes to the save button, which keeps focus off the town field; landing on that
        // field would open the dialog.
        btnSaveTown.requestFocus();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void refresh() {
        init();
        // The preview is shown only when NetHelper or WidgetsPresenter reports a connection and
        // weather data exists; otherwise the message view is shown.
        if ((NetHelper.isNetworkConnected(getContext()) || WidgetsPresenter.isEthernetConnected()) && !WeatherNewModel.weatherDatas.isEmpty()) {
            rrWeatherShow.setVisibility(View.VISIBLE);
            tvNoInternetConnection.setVisibility(View.GONE);
        } else {
            rrWeatherShow.setVisibility(View.GONE);
            tvNoInternetConnection.setVisibility(View.VISIBLE);
        }
        // With no data the message is set to the fetch-failure text; with data but no connection
        // it keeps whatever text it already has.
        if (WeatherNewModel.weatherDatas.isEmpty())
            tvNoInternetConnection.setText(getString(R.string.weather_getting_fail));

        // Index 0 is the current temperature; a positive value gets a leading "+", while zero gets
        // no sign, then "°" is added, so 0 shows as "0°".
        if (tvTemp != null) {
            StringBuilder stringBuilder = new StringBuilder();
            if (WeatherNewModel.weatherDatas.getWeatherData(0).temp > 0)
                stringBuilder.append("+");
            stringBuilder.append(WeatherNewModel.weatherDatas.getWeatherData(0).temp);

            stringBuilder.append("°");
            tvTemp.setText(stringBuilder.toString());

            // Days 1 to 4 are nested: each later day is filled only when the one before it has a
            // non-null date, so the first null date stops filling and the later views keep their
            // previous text.
            String s = WeatherNewModel.weatherDatas.getWeatherData(1).date;

            if (s != null) {
                tvTommorowTitle.setText(s);
                StringBuilder second_day_value = new StringBuilder();
                if (WeatherNewModel.weatherDatas.getWeatherData(1).temp > 0)
                    second_day_value.append("+");
                second_day_value.append(WeatherNewModel.weatherDatas.getWeatherData(1).temp);

                second_day_value.append("°");
                tvTommorowValue.setText(second_day_value);

                s = WeatherNewModel.weatherDatas.getWeatherData(2).date;
                if (s != null) {
                    tvDayAfterTommorowTitle.setText(s);
                    StringBuilder third_day_value = new StringBuilder();
                    if (WeatherNewModel.weatherDatas.getWeatherData(2).temp > 0)
                        third_day_value.append("+");
                    third_day_value.append(WeatherNewModel.weatherDatas.getWeatherData(2).temp);

                    third_day_value.append("°");
                    tvDayAfterTommorowValue.setText(third_day_value);

                    // Index 3 fills the tvThirdDay views and index 4 the tvFourthDay views.
                    s = WeatherNewModel.weatherDatas.getWeatherData(3).date;
                    if (s != null) {
                        tvThirdDayTitle.setText(s);
                        StringBuilder fourth_day_value = new StringBuilder();
                        if (WeatherNewModel.weatherDatas.getWeatherData(3).temp > 0)
                            fourth_day_value.append("+");

                        fourth_day_value.append(WeatherNewModel.weatherDatas.getWeatherData(3).temp);
                        fourth_day_value.append("°");
                        tvThirdDayValue.setText(fourth_day_value);

                        s = WeatherNewModel.weatherDatas.getWeatherData(4).date;
                        if (s != null) {
                            tvFourthDayTitle.setText(s);
                            StringBuilder fifth_day_value = new StringBuilder();
                            if (WeatherNewModel.weatherDatas.getWeatherData(4).temp > 0)
                                fifth_day_value.append("+");
                            fifth_day_value.append(WeatherNewModel.weatherDatas.getWeatherData(4).temp);
                            fifth_day_value.append("°");
                            tvFourthDayValue.setText(fifth_day_value);
                        }
                    }
                }
            }
        }
    }

    /**
     * The left button is Celsius and the right Fahrenheit; the active one gets the theme colour
     * and the other weather_backs, and any stored value other than "C°" lights the right one.
     */
    private void setBtnActive() {
        if (AppStorige.getInstance().getCurWeatherSystem().equals("C°")) {
            mLeftSystemBtn.setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
            mRightSystemBtn.setBackgroundColor(getResources().getColor(R.color.weather_backs));
        } else {
            mLeftSystemBtn.setBackgroundColor(getResources().getColor(R.color.weather_backs));
            mRightSystemBtn.setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
        }
    }

    /**
     * The chosen box gets a solid theme-colour background and the other two are replaced by
     * theme-colour outlines with a transparent fill; each call redraws all three, so no earlier
     * marker is left behind.
     */
    private void set30MinActive() {
        tv30Min.setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
        setBorder(tvOneHour, UgoosApplication.getApplication().getCurrentTheme().getmColor(), getResources().getColor(R.color.trans), 1);
        setBorder(tvTwoHours, UgoosApplication.getApplication().getCurrentTheme().getmColor(), getResources().getColor(R.color.trans), 1);
    }

    private void setHourActive() {
        setBorder(tv30Min, UgoosApplication.getApplication().getCurrentTheme().getmColor(), getResources().getColor(R.color.trans), 1);
        tvOneHour.setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
        setBorder(tvTwoHours, UgoosApplication.getApplication().getCurrentTheme().getmColor(), getResources().getColor(R.color.trans), 1);
    }

    private void setTwoHoursActive() {
        setBorder(tv30Min, UgoosApplication.getApplication().getCurrentTheme().getmColor(), getResources().getColor(R.color.trans), 1);
        setBorder(tvOneHour, UgoosApplication.getApplication().getCurrentTheme().getmColor(), getResources().getColor(R.color.trans), 1);
        tvTwoHours.setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
    }

    private void setUpdateCheckActive() {
        // There is no default branch; an unmatched value changes nothing.
        switch (AppStorige.getInstance().getWeatherUpdate()) {
            case 1800:
                set30MinActive();
                break;
            case 3600:
                setHourActive();
                break;
            case 7200:
                setTwoHoursActive();
                break;

        }
    }

    /**
     * Builds a new GradientDrawable each call with a stroke of width pixels in color1 and a fill
     * of color2, replacing the view's whole background.
     */
    private void setBorder(View view, int color1, int color2, int width) {
        GradientDrawable aDrawable = new GradientDrawable();
        aDrawable.setStroke(width, color1);
        aDrawable.setColor(color2);
        view.setBackground(aDrawable);
    }
}
