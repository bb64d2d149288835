package com.app.ugooslauncher.models.managers;

import android.util.Log;

import com.app.ugooslauncher.models.ThemeModel;
import com.app.ugooslauncher.models.events.EventMap;
import com.app.ugooslauncher.models.events.EventTheme;
import com.app.ugooslauncher.models.helpers.DataBaseHelper;
import com.app.ugooslauncher.utils.DBFile;
import com.app.ugooslauncher.utils.DBTheme;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Theme downloads run one at a time on the single-thread exService. mThemeName holds the theme
 * requested last until its download ends.
 */
public class ThemeManager extends CommonManager {
    private final ExecutorService exService;
    private FileManager mFileManager;
    private ThemeModel mThemeModel;
    private volatile String mThemeName;

    public ThemeManager(DataBaseHelper dbHelper) {
        super();

        this.table = new ThemeModel(dbHelper);
        exService = Executors.newSingleThreadExecutor();
        mFileManager = new FileManager(dbHelper);
        mThemeModel = new ThemeModel(dbHelper);
    }

    public ArrayList<DBTheme> getAllThemes(){
        return mThemeModel.getAllData();
    }

    public boolean deletetheme(String name){
        return mThemeModel.removeTheme(name);
    }

    public DBFile getFileByName(final String name, final int theme_id){
       return mFileManager.getByName(name, theme_id);
    }

    public ArrayList<DBFile> getAllDataThemeId(int themeID){
        return mFileManager.getAllDataThemeId(themeID);
    }

    public DBTheme getTheme(String name){
        return mThemeModel.getThemeByName(name);
    }

    /**
     * Each call gets its own single-thread executor, so map downloads do not queue behind theme
     * downloads; it is shut down once the download ends. Any exception is reported through
     * failFinish.
     */
    public void downloadMapFile(EventMap eventMap){
        ExecutorService exService = Executors.newSingleThreadExecutor();
        exService.submit(() -> {
            try {
                mThemeModel.downloadMapFile(eventMap);
            } catch (Exception e) {
                Log.d("THEME_DL", "Ошибка закачки карты тем");
                eventMap.failFinish();
            }
        });
        exService.shutdown();
    }

    /**
     * Returns false only when exService has terminated. Otherwise the download is queued and true
     * is returned before it runs. When it ends mThemeName is cleared; on IOException the event
     * also gets fail(name).
     */
    public boolean downloadTheme(EventTheme eventMap, final String name, final String color, final String url) {
        boolean result = true;
        if(exService.isTerminated()){
            return false;
        }

        mThemeName = name;

        exService.submit(() -> {
            try {
                mThemeModel.downloadTheme(eventMap, name, color, url);
                mThemeName="";
            } catch (IOException e) {
                Log.d("THEME_DL", "Ошибка закачки карты тем");
                eventMap.fail(name);
                mThemeName="";
            }
        });

        return result;
    }

    public boolean themeIsDownlouding(String name) {
        boolean result;
        if(exService.isShutdown()){
            result = false;
        }
        else{
            result =  !exService.isTerminated() && name.equals(mThemeName);
        }
        return result;
    }

    /**
     * False until a download has been requested, since mThemeName starts as null.
     */
    public boolean themeIsDownloudingEquel(String name){
        if(mThemeName == null){
            return false;
        };

        return mThemeName.equals(name);
    }

    public boolean checkThemeCatalog(String url){
        return mThemeModel.checkThemeCatalog(url);
    }

    public void loadFromJSON(ArrayList<DBTheme> themes) {
        mThemeModel.loadFromJSON(themes);
    }

    public String getThemeElement(String themeName, String field){
        return mThemeModel.getThemeElement(themeName, field);
    }
}
