/*
 * Builds a settings screen with three controls: a 12/24-hour clock toggle, a weather-widget on/off
 * toggle, and four round buttons that set the screen-off timeout to never, 1, 2 or 5 hours. Each
 * choice is written to the AppStorige singleton, which is the only state the screen reads back.
 * Clicking a timeout button first writes the system SCREEN_OFF_TIMEOUT setting, then stores the
 * choice, then repaints the four buttons. Button backgrounds come from four named drawables,
 * picked by whether the button is the stored choice and whether it has focus. onCreateView binds
 * the views and then runs init, which wires all listeners and paints the initial state.
 */
package com.app.ugooslauncher.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ugooslauncher.HomeActivity;
import com.app.ugooslauncher.IResoursesLoader;
import com.app.ugooslauncher.R;
import com.app.ugooslauncher.elements.UgoosTextView;
import com.app.ugooslauncher.helpers.AppStorige;
import com.app.ugooslauncher.helpers.UgoosApplication;

public class SBasic extends UgoosFagment implements IResoursesLoader {

    /**
     * Timeout buttons, one per *_SS constant; the layout ids map them one to one.
     */
    private Button btnNever;
    private Button btnOneHour;
    private Button btnTwoHours;
    private Button btnFiveHours;

    /**
     * Timeout choices in hours, stored as-is by AppStorige.setScreenSaver; setTimeout turns them
     * into milliseconds, and 0 means no timeout.
     */
    public static final int NEVER_SS = 0;
    public static final int ONE_HOUR_SS = 1;
    public static final int TWO_HOURS_SS = 2;
    public static final int FIVE_HOURS_SS = 5;

    /**
     * Outer frames of the two toggle widgets, which take focus and clicks; the text views inside
     * only show state.
     */
    private RelativeLayout rlSwitcher;
    private RelativeLayout rlWeatherSwither;

    private TextView mTVTimeLabel;
    private TextView mLeftTimeFormatBtn;
    private TextView mRightTimeFormatBtn;

    private TextView mTWeatherLabel;
    private TextView mWeatherOn;
    private TextView mWeatherOff;


    /**
     * Both toggle widgets inflate the same sub-layout, so their child ids repeat and must be
     * looked up under each widget's own root, not under v.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings_basic, container, false);

        btnNever = v.findViewById(R.id.btnNever);
        btnOneHour = v.findViewById(R.id.btnOneHour);
        btnTwoHours = v.findViewById(R.id.btnTwoHours);
        btnFiveHours = v.findViewById(R.id.btnFiveHours);

        View timeSwither = v.findViewById(R.id.swTimeFormat);
        rlSwitcher = (RelativeLayout) timeSwither.findViewById(R.id.rlSwither);
        mTVTimeLabel = timeSwither.findViewById(R.id.tvTitleSwitch);
        mLeftTimeFormatBtn = timeSwither.findViewById(R.id.leftTemperatureButton);
        mRightTimeFormatBtn = timeSwither.findViewById(R.id.rightTemperatureButton);

        View weatherSwither = v.findViewById(R.id.swTemperatureOnOff);
        rlWeatherSwither = (RelativeLayout) weatherSwither.findViewById(R.id.rlSwither);
        mTWeatherLabel = weatherSwither.findViewById(R.id.tvTitleSwitch);
        // The two leading spaces pad the title text.
        mTWeatherLabel.setText("  "+getString(R.string.weather_title_showing));
        mWeatherOn = weatherSwither.findViewById(R.id.leftTemperatureButton);
        mWeatherOff = weatherSwither.findViewById(R.id.rightTemperatureButton);

        UgoosTextView tvScreenSavarTitle = v.findViewById(R.id.tvScreenSavarTitle);
        tvScreenSavarTitle.setText("  "+getActivity().getText(R.string.time_widget));

        init();

        return v;
    }

    /**
     * Listener bodies read AppStorige at event time rather than caching it, so every click and
     * focus change sees the latest stored value.
     */
    private void init() {

        // A focused frame gets a 3-pixel stroke in the current theme colour, and an unfocused one
        // gets a transparent stroke, so only the focused toggle shows an outline.
        rlSwitcher.setOnFocusChangeListener((v, hasFocus) -> {
            if (v.hasFocus()){
                setBorder(rlSwitcher, UgoosApplication.getApplication().getCurrentTheme().getmColor());
            }else {
                setBorder(rlSwitcher, getResources().getColor(R.color.trans));
            }
        });

        rlWeatherSwither.setOnFocusChangeListener((v, hasFocus) -> {
            if (v.hasFocus()){
                setBorder(rlWeatherSwither, UgoosApplication.getApplication().getCurrentTheme().getmColor());
            }else {
                setBorder(rlWeatherSwither, getResources().getColor(R.color.trans));
            }
        });

        mTVTimeLabel.setText("  "+getActivity().getText(R.string.time_format));
        Drawable img = getContext().getResources().getDrawable(R.drawable.time);
        mTVTimeLabel.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        mLeftTimeFormatBtn .setText(getActivity().getText(R.string.time_format_12));
        mRightTimeFormatBtn .setText(getActivity().getText(R.string.time_format_24));

        // Returning true for a DPAD_LEFT key-down consumes it, so focus cannot move left out of
        // this toggle; every other key passes through.
        rlSwitcher.setOnKeyListener((view, i, keyEvent) -> KeyEvent.KEYCODE_DPAD_LEFT == i  && keyEvent.getAction() == KeyEvent.ACTION_DOWN);

        // Flips the stored time-format flag and repaints from the new value; true highlights the
        // right-hand (24-hour) label.
        rlSwitcher.setOnClickListener(view -> {
            AppStorige.getInstance().setTimeFormat(!AppStorige.getInstance().getTimeFormat());
            setBtnActive(mLeftTimeFormatBtn, mRightTimeFormatBtn, AppStorige.getInstance().getTimeFormat());
        });

        // Paints the stored state once on creation, because the click listener only repaints after
        // a change.
        setBtnActive(mLeftTimeFormatBtn, mRightTimeFormatBtn, AppStorige.getInstance().getTimeFormat());

        mWeatherOn.setText(getActivity().getText(R.string.dialog_yes));
        mWeatherOff.setText(getActivity().getText(R.string.dialog_no));

        rlWeatherSwither.setOnKeyListener((view, i, keyEvent) -> KeyEvent.KEYCODE_DPAD_LEFT == i  && keyEvent.getAction() == KeyEvent.ACTION_DOWN);
        // This cast requires the host activity to be HomeActivity. The widget restart comes after
        // the stored flag is flipped and before the repaint.
        rlWeatherSwither.setOnClickListener(view -> {
            AppStorige.getInstance().setWeatherIsOn(!AppStorige.getInstance().getWeatherIsOn());
            ((HomeActivity)getActivity()).getmHomePresenter().restartWeatherWidget();
            // Arguments are passed as (off, on), so a true flag highlights mWeatherOn (Yes), even
            // though that view is the left-hand button.
            setBtnActive(mWeatherOff, mWeatherOn, AppStorige.getInstance().getWeatherIsOn());
        });
        setBtnActive(mWeatherOff, mWeatherOn, AppStorige.getInstance().getWeatherIsOn());

        // From API 23, Settings.System.putInt throws a SecurityException when the app lacks the
        // WRITE_SETTINGS grant; the catch then opens the system screen for granting it. Below API
        // 23 nothing is caught.
        btnNever.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try{
                    setNever();
                }catch (Exception e){
                    showManagerWriteSettings();
                }
            }else {
                setNever();
            }
        });

        // The focus lambda ignores its flag and asks the button directly, then repaints it in one
        // of its two focus states.
        btnNever.setOnFocusChangeListener((view, b) -> {
            if (btnNever.hasFocus()){
                neverCheckFocused();
            }else {
                neverCheckNotFocused();
            }
        });

        btnOneHour.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try{
                    setOneHour();
                }catch (Exception e){
                    showManagerWriteSettings();
                }
            }else {
                setOneHour();
            }
        });

        btnOneHour.setOnFocusChangeListener((view, b) -> {
            if (btnOneHour.hasFocus()){
                oneHourCheckFocused();
            }else {
                oneHourCheckNotFocused();
            }
        });

        btnTwoHours.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try{
                    setTwoHours();
                }catch (Exception e){
                    showManagerWriteSettings();
                }
            }else {
                setTwoHours();
            }
        });

        btnTwoHours.setOnFocusChangeListener((view, b) -> {
            if (btnTwoHours.hasFocus()){
                twoHoursCheckFocused();
            }else {
                twoHoursCheckNotFocused();
            }
        });

        // The five-hour button is the rightmost, so consuming DPAD_RIGHT keeps focus from leaving
        // the row on that side.
        btnFiveHours.setOnKeyListener((view, i, keyEvent) -> KeyEvent.KEYCODE_DPAD_RIGHT == i && keyEvent.getAction() == KeyEvent.ACTION_DOWN);

        btnFiveHours.setOnFocusChangeListener((view, b) -> {
            if (btnFiveHours.hasFocus()){
                fiveHoursCheckFocused();
            }else {
                fiveHoursCheckNotFocused();
            }
        });

        btnFiveHours.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try{
                    setFiveHours();
                }catch (Exception e){
                    showManagerWriteSettings();
                }
            }else {
                setFiveHours();
            }
        });
        // Paints the stored timeout choice; attachResource is then run again.
        activeScreenSaver();
        attachResource();
    }

    /**
     * Unfocused painting: "circle" for the stored choice, "circle_b" for the rest. The *Focused
     * variants use "circle_a" and "circle_ba" instead; the other three buttons follow the same
     * pair.
     */
    private void neverCheckNotFocused() {
        if (AppStorige.getInstance().getScreenSaver() == NEVER_SS){
            btnNever.setBackground(UgoosApplication.getRes("circle"));
        }else {
            btnNever.setBackground(UgoosApplication.getRes("circle_b"));
        }
    }

    private void neverCheckFocused() {
        if (AppStorige.getInstance().getScreenSaver() == NEVER_SS){
            btnNever.setBackground(UgoosApplication.getRes("circle_a"));
        }else {
            btnNever.setBackground(UgoosApplication.getRes("circle_ba"));
        }
    }

    private void oneHourCheckFocused() {
        if (AppStorige.getInstance().getScreenSaver() == ONE_HOUR_SS){
            btnOneHour.setBackground(UgoosApplication.getRes("circle_a"));
        }else {
            btnOneHour.setBackground(UgoosApplication.getRes("circle_ba"));
        }
    }

    private void oneHourCheckNotFocused() {
        if (AppStorige.getInstance().getScreenSaver() == ONE_HOUR_SS){
            btnOneHour.setBackground(UgoosApplication.getRes("circle"));
        }else {
            btnOneHour.setBackground(UgoosApplication.getRes("circle_b"));
        }
    }

    private void twoHoursCheckFocused() {
        if (AppStorige.getInstance().getScreenSaver() == TWO_HOURS_SS){
            btnTwoHours.setBackground(UgoosApplication.getRes("circle_a"));
        }else {
            btnTwoHours.setBackground(UgoosApplication.getRes("circle_ba"));
        }
    }

    private void twoHoursCheckNotFocused() {
        if (AppStorige.getInstance().getScreenSaver() == TWO_HOURS_SS){
            btnTwoHours.setBackground(UgoosApplication.getRes("circle"));
        }else {
            btnTwoHours.setBackground(UgoosApplication.getRes("circle_b"));
        }
    }

    private void fiveHoursCheckFocused() {
        if (AppStorige.getInstance().getScreenSaver() == FIVE_HOURS_SS){
            btnFiveHours.setBackground(UgoosApplication.getRes("circle_a"));
        }else {
            btnFiveHours.setBackground(UgoosApplication.getRes("circle_ba"));
        }
    }

    private void fiveHoursCheckNotFocused() {
        if (AppStorige.getInstance().getScreenSaver() == FIVE_HOURS_SS){
            btnFiveHours.setBackground(UgoosApplication.getRes("circle"));
        }else {
            btnFiveHours.setBackground(UgoosApplication.getRes("circle_b"));
        }
    }

    /**
     * This writes the system timeout, stores the choice, then repaints. If setTimeout throws, the
     * stored choice stays as it was and selNever is not reached. setOneHour, setTwoHours and
     * setFiveHours use the same order.
     */
    private void setNever(){
        setTimeout(NEVER_SS);
        AppStorige.getInstance().setScreenSaver(NEVER_SS);
        selNever();
    }

    private void setOneHour(){
        setTimeout(ONE_HOUR_SS);
        AppStorige.getInstance().setScreenSaver(ONE_HOUR_SS);
        selOneHour();
    }

    private void setTwoHours(){
        setTimeout(TWO_HOURS_SS);
        AppStorige.getInstance().setScreenSaver(TWO_HOURS_SS);
        selTwoHours();
    }

    private void setFiveHours(){
        setTimeout(FIVE_HOURS_SS);
        AppStorige.getInstance().setScreenSaver(FIVE_HOURS_SS);
        selFiveHours();
    }

    /**
     * Any stored value other than 0, 1, 2 or 5 matches no case, which leaves the backgrounds as
     * the layout set them.
     */
    public void activeScreenSaver(){
        switch (AppStorige.getInstance().getScreenSaver()){
            case NEVER_SS: selNever(); break;
            case ONE_HOUR_SS: selOneHour();break;
            case TWO_HOURS_SS: selTwoHours(); break;
            case FIVE_HOURS_SS:selFiveHours(); break;
        }
    }

    /**
     * Marks one button selected with "circle_a" and the others with "circle_b" without checking
     * focus; the pause and resume handlers repaint with focus taken into account.
     */
    public void selNever() {
        btnNever.setBackground(UgoosApplication.getRes("circle_a"));
        btnOneHour.setBackground(UgoosApplication.getRes("circle_b"));
        btnTwoHours.setBackground(UgoosApplication.getRes("circle_b"));
        btnFiveHours.setBackground(UgoosApplication.getRes("circle_b"));
        attachResource();
    }

    public void selOneHour() {
        btnNever.setBackground(UgoosApplication.getRes("circle_b"));
        btnOneHour.setBackground(UgoosApplication.getRes("circle_a"));
        btnTwoHours.setBackground(UgoosApplication.getRes("circle_b"));
        btnFiveHours.setBackground(UgoosApplication.getRes("circle_b"));
        attachResource();
    }

    public void selTwoHours() {
        btnNever.setBackground(UgoosApplication.getRes("circle_b"));
        btnOneHour.setBackground(UgoosApplication.getRes("circle_b"));
        btnTwoHours.setBackground(UgoosApplication.getRes("circle_a"));
        btnFiveHours.setBackground(UgoosApplication.getRes("circle_b"));
        attachResource();
    }

    public void selFiveHours() {
        btnNever.setBackground(UgoosApplication.getRes("circle_b"));
        btnOneHour.setBackground(UgoosApplication.getRes("circle_b"));
        btnTwoHours.setBackground(UgoosApplication.getRes("circle_b"));
        btnFiveHours.setBackground(UgoosApplication.getRes("circle_a"));
        attachResource();
    }

    @Override
    public void refresh() {

    }

    @Override
    public void attachResource() {

    }

    /**
     * Hours become milliseconds: 1 gives 3,600,000 and 5 gives 18,000,000. Zero or less writes
     * Integer.MAX_VALUE to stand in for no timeout.
     */
    private void setTimeout(int time){
        if (time > 0) {
            android.provider.Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, time * 60 * 60 * 1000);
        }else {
            android.provider.Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, Integer.MAX_VALUE);
        }

    }

    /**
     * The themed colour marks the active side, and the other side gets weather_backs; false
     * highlights tLeft, true highlights tRight.
     */
    private void setBtnActive(TextView tLeft, TextView tRight, boolean rightActive){
        if (!rightActive){
            tLeft.setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
            tRight.setBackgroundColor(getResources().getColor(R.color.weather_backs));
        }else {
            tLeft.setBackgroundColor(getResources().getColor(R.color.weather_backs));
            tRight.setBackgroundColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
        }
    }

    /**
     * The GradientDrawable has no fill colour, only a 3-pixel stroke, so it replaces the frame's
     * earlier background.
     */
    private void setBorder(RelativeLayout switcher, int color){
        GradientDrawable gd = new GradientDrawable();
        gd.setStroke(3, color);
        switcher.setBackground( gd );
    }

    /**
     * Opens the WRITE_SETTINGS page for this package and shows a hint message. It returns false
     * and shows an error message only when no activity handles that intent.
     */
    private boolean showManagerWriteSettings(){
        boolean allow = true;

        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            showMessege(getString(R.string.write_settings_permition));
            allow = true;
        } catch (ActivityNotFoundException e) {
            showMessege(getString(R.string.error_write_settings_perm));
            allow = false;
        }

        return allow;
    }

    /**
     * Repaints each timeout button from its current focus and the stored choice, replacing the
     * focus-blind backgrounds set by the sel* methods.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (btnNever.hasFocus()){
            neverCheckFocused();
        }else {
            neverCheckNotFocused();
        }
        if (btnOneHour.hasFocus()){
            oneHourCheckFocused();
        }else {
            oneHourCheckNotFocused();
        }
        if (btnTwoHours.hasFocus()){
            twoHoursCheckFocused();
        }else {
            twoHoursCheckNotFocused();
        }
        if (btnFiveHours.hasFocus()){
            fiveHoursCheckFocused();
        }else {
            fiveHoursCheckNotFocused();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (btnNever.hasFocus()){
            neverCheckFocused();
        }else {
            neverCheckNotFocused();
        }
        if (btnOneHour.hasFocus()){
            oneHourCheckFocused();
        }else {
            oneHourCheckNotFocused();
        }
        if (btnTwoHours.hasFocus()){
            twoHoursCheckFocused();
        }else {
            twoHoursCheckNotFocused();
        }
        if (btnFiveHours.hasFocus()){
            fiveHoursCheckFocused();
        }else {
            fiveHoursCheckNotFocused();
        }
    }
}
