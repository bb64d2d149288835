/*
 * Keeps the launcher's settings in one private SharedPreferences file, "my_settings", behind typed
 * getters and setters keyed by the string constants below. init builds the single shared instance
 * from HomeActivity. On the first run only, while the wasInit flag still reads false, it writes
 * the defaults from initialization() and then sets the flag, so getInstance returns null until
 * init has run. Every read falls back to 0, "" or false for a missing key. Every write opens its
 * own editor and calls apply, which updates the in-memory values at once and writes to disk in the
 * background.
 */
package com.app.ugooslauncher.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.ugooslauncher.HomeActivity;

/**
 * provies easy saving and getting data, immeditally in SharedPreferences
 */
public class AppStorige {
    private static final String APP_PREFERENCES = "my_settings";
    private SharedPreferences app_options;

    public static final String BACK = "BACK";
    private static final String sDBVersion = "db_version";

    private static final String IMPERIAL = "imperial";
    private static final String METRIC = "metric";
    private static final String THEME = "theme";
    private static final String ROW_AMOUNT = "ROW";
    private static final String COLUMNS = "COLUMNS";
    private static final String SCREEN_SAVER = "SCREEN_SAVER";
    private static final String WEATHER_SYSTEM = "WEATHER_SYSTEM";
    private static final String WEATHER_COUNTRY = "WEATHER_COUNTRY";
    private static final String WEATHER_TOWN = "WEATHER_TOWN";
    public static final String TEMPERATURE = "TEMPERATURE";
    public static final String YAHOO_WOEID = "WOEID";
    public static final String TEMPERATURE_IS_ON = "TEMPERATURE_IS_ON";
    private static final String TIME_FORMAT = "TIME_FORMAT";
    private static final String BORDER = "BORDER";

    private static final String WEATHER_UPDATE = "WEATHER_UPDATE";

    /**
     * Set to true after the first initialization(); because an absent boolean reads false, a fresh
     * preferences file gets the defaults exactly once.
     */
    private static final String WAS_INIT = "wasInit";

    private static final String SERVER = "SERVER";

    /**
     * Values written by initialization() on first run; reads before then, or of keys it never
     * writes, give the library defaults instead.
     */
    private static final int ROW_DEFAULT_AMOUNT = 2;
    private static final int COLUMNS_DEFAULT_AMOUNT = 3;
    private static final int WEATHER_UPDATE_BY_DEFAULT = 3600;
    private static final int BORDER_BY_DEFAULT = 3;


    public static final String VERSION_OF_MAP = "MAP_VERSION";
    public static final String THEME_DEFUALT = "default";
    public static final int THEME_DEFUALT_ID = 1;

    /**
     * Lower bound that getColumns enforces on the stored column count.
     */
    public static final int COL_MIN = 2;

    private static final String WEATHER_COUNTRY_BY_DEFAULT = "en";
    public static final String WEATHER_TOWN_BY_DEFAULT = "London";

    public static final String MAP_OF_THEMES = "themes.json";

    public static final String CTemp = "C°";
    public static final String FTemp = "F°";

    public static final String TRANSPARENCY_NO_FOCUS = "transparencyNoFocus";

    public static final int TRANSPARENCY_NO_FOCUS_BY_DEFAULT = 100;

    private static final String TRANSPARENCY_FOCUS = "transparencyFocus";

    private static final int TRANSPARENCY_FOCUS_BY_DEFAULT = 100;

    /**
     * Shared instance, set only by init and null until then.
     */
    private static AppStorige instance;

    public static AppStorige getInstance(){
        return instance;
    }

    public static void init(HomeActivity home){
        instance = new AppStorige(home);
        if(!getInstance().getOptionBoolean(WAS_INIT)){
            getInstance().initialization();
            getInstance().saveData(WAS_INIT, true);
        }
    }

    public AppStorige(HomeActivity home) {
        app_options = home.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
    }

    public void saveVirsionDB(int version) {
        saveData(sDBVersion, version);
    }

    private int getVirsionDB() {
        return getOptionInt(sDBVersion);
    }

    public boolean isNotNewDB() {
        // A stored version of 0 is what a missing key reads as, so this is false until
        // saveVirsionDB has stored a nonzero version.
        return getVirsionDB() != 0;
    }

    public boolean checkNewVirsionOfBD(int version) {
        int currentVersion = getVirsionDB();
        // Only raises the stored version: with 2 stored, passing 3 stores 3 and returns true,
        // while passing 2 or 1 leaves 2 and returns false. A first call with any positive version
        // returns true, since the missing key reads 0.
        if (currentVersion < version) {
            saveVirsionDB(version);
            return true;
        }
        return false;
    }

    /**
     * Missing keys read as 0; a key that holds a non-int value makes SharedPreferences throw
     * ClassCastException.
     */
    public int getOptionInt(String key) {
        return app_options.getInt(key, 0);
    }

    public String getOptionString(String key) {
        return app_options.getString(key, "");
    }

    public boolean getOptionBoolean(String key) {
        return app_options.getBoolean(key, false);
    }

    public void saveData(String key, String value) {
        SharedPreferences.Editor ed = app_options.edit();
        ed.putString(key, value);
        ed.apply();
    }

    public void saveData(String key, int value) {
        SharedPreferences.Editor ed = app_options.edit();
        ed.putInt(key, value);
        ed.apply();
    }

    public void saveData(String key, boolean value) {
        SharedPreferences.Editor ed = app_options.edit();
        ed.putBoolean(key, value);
        ed.apply();
    }


    public void saveTheme(String theme) {
        saveData(THEME, theme);
    }

    public String getTheme() {
        return getOptionString(THEME);
    }

    public void setDefaultTheme() {
        saveTheme(THEME_DEFUALT);
    }

    public boolean isCurrentThemeDefault() {
        // An unset theme reads "" and so does not count as default.
        return getTheme().equals(THEME_DEFUALT);
    }


    public void saveRow(int row) {
        saveData(ROW_AMOUNT, row);
    }

    public int getRow() {
        return getOptionInt(ROW_AMOUNT);
    }

    public String getSRow() {
        return String.valueOf(getOptionInt(ROW_AMOUNT));
    }

    public int getColumns() {
        // Clamps to COL_MIN: a stored 0 (unset) or 1 gives 2, while 3 stays 3. getSColumns goes
        // through this clamp, but getSRow and getSBorder return the raw stored value.
        int coluns = getOptionInt(COLUMNS);
        if (coluns < COL_MIN) {
            coluns = COL_MIN;
        }
        return coluns;
    }

    public String getSColumns() {
        return String.valueOf(getColumns());
    }

    public void setColumns(int columns) {
        saveData(COLUMNS, columns);
    }

    public int getScreenSaver() {
        return getOptionInt(SCREEN_SAVER);
    }

    public void setScreenSaver(int columns) {
        saveData(SCREEN_SAVER, columns);
    }

    public boolean getWeatherIsOn() {
        return getOptionBoolean(TEMPERATURE_IS_ON);
    }

    public void setWeatherIsOn(boolean temperature) {
        saveData(TEMPERATURE_IS_ON, temperature);
    }

    public boolean getTimeFormat() {
        return getOptionBoolean(TIME_FORMAT);
    }

    public void setTimeFormat(boolean timeFormat) {
        saveData(TIME_FORMAT, timeFormat);
    }

    public int getBorder() {
        return getOptionInt(BORDER);
    }

    public String getSBorder() {
        return String.valueOf(getOptionInt(BORDER));
    }

    public void setBorder(int border) {
        saveData(BORDER, border);
    }


    public String getBack() {
        return getOptionString(BACK);
    }

    public boolean isDefaultBack() {
        // Compares against the literal "def", not THEME_DEFUALT. initialization() never writes
        // BACK, so this is false until saveBack("def") has run.
        return getOptionString(BACK).equals("def");
    }

    public void saveBack(String back) {
        saveData(BACK, back);
    }


    public String getCurWeatherSystem() {
        return getOptionString(WEATHER_SYSTEM);
    }

    /**
     * Only the exact string CTemp, which initialization() writes, gives "C". Every other stored
     * value gives "F".
     */
    public String getCurWeatherSystemForQuery() {
        String val = "F";
        if (getCurWeatherSystem().equals(CTemp)) val = "C";
        return val;
    }

    public String getSendingFormSystem() {
        // Only the exact FTemp string selects imperial; CTemp, an empty value or any other text
        // selects metric. An unset value therefore gives metric here but "F" from
        // getCurWeatherSystemForQuery.
        return getOptionString(WEATHER_SYSTEM).equals(FTemp) ? IMPERIAL : METRIC;
    }

    public void setCurWeatherSystem(String value) {
        saveData(WEATHER_SYSTEM, value);
    }


    public String getCurWeatherCountry() {
        return getOptionString(WEATHER_COUNTRY);
    }

    public void setCurWeatherCountry(String value) {
        saveData(WEATHER_COUNTRY, value);
    }


    public int getWeatherUpdate() {
        return getOptionInt(WEATHER_UPDATE);
    }

    public void setWeatherUpdate(int value) {
        saveData(WEATHER_UPDATE, value);
    }

    public String getWeatherTown() {
        return getOptionString(WEATHER_TOWN);
    }

    public void setWeatherTown(String value) {
        saveData(WEATHER_TOWN, value);
    }
    public boolean weatherTownIsEmpty() {
        // initialization() writes "London", so this is true only before the first init or after an
        // empty town has been saved.
        return getWeatherTown().isEmpty();
    }

    public int getMapVersion() {
        return getOptionInt(VERSION_OF_MAP);
    }

    public void setVersionOfMap(int value) {
        saveData(VERSION_OF_MAP, value);
    }


    public int getWOEID() {
        return getOptionInt(YAHOO_WOEID);
    }

    public void setWOEID(int value) {
        saveData(YAHOO_WOEID, value);
    }

    public String getTEMPERATURE() {
        return getOptionString(TEMPERATURE);
    }

    public void setTEMPERATURE(String value) {
        saveData(TEMPERATURE, value);
    }

    /**
     * Scheme, host and port of one server that answers in place of every host the launcher's
     * requests name, e.g. "http://127.0.0.1:8080". Empty, as it is unless set, keeps the named
     * hosts.
     */
    public String getServer() {
        return getOptionString(SERVER);
    }

    public void setServer(String server) {
        saveData(SERVER, server);
    }

    public int getTransparencyNoFocus(){
        return getOptionInt(TRANSPARENCY_NO_FOCUS);
    }

    public int getTransparencyFocus(){
        return getOptionInt(TRANSPARENCY_FOCUS);
    }

    public void setTransparencyNoFocus(int opacity){
        saveData(TRANSPARENCY_NO_FOCUS, opacity);
    }

    public void setTransparencyFocus(int opacity){
        saveData(TRANSPARENCY_FOCUS, opacity);
    }

    /**
     * Writes every first-run default, and init calls it only while wasInit is false. Calling it
     * again overwrites the user's current choice for each key it touches. BACK, SERVER, the map
     * version, the DB version and TEMPERATURE are not written here, so they keep their read
     * defaults.
     */
    public void initialization() {
        setColumns(COLUMNS_DEFAULT_AMOUNT);
        saveRow(ROW_DEFAULT_AMOUNT);
        setTimeFormat(true);
        setBorder(BORDER_BY_DEFAULT);
        setCurWeatherSystem(CTemp);
        setCurWeatherCountry(WEATHER_COUNTRY_BY_DEFAULT);
        setWeatherTown(WEATHER_TOWN_BY_DEFAULT);
        setWeatherUpdate(WEATHER_UPDATE_BY_DEFAULT);
        setScreenSaver(0);
        saveTheme(THEME_DEFUALT);
        setWOEID(44418);
        setTransparencyNoFocus(TRANSPARENCY_NO_FOCUS_BY_DEFAULT);
        setTransparencyFocus(TRANSPARENCY_FOCUS_BY_DEFAULT);
        setWeatherIsOn(true);
    }

}
