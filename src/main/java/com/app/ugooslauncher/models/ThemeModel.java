/*
 * Manages launcher themes across three stores: a SQLite table of name and color rows reached
 * through the inherited helper, per-theme directories on disk, and a JSON theme map. The map is
 * read from a downloaded file, or else from the app's assets. downloadMapFile fetches the map into
 * the album directory, and loadFromJSON then parses it into DBTheme objects only when its version
 * equals AppStorige's map version. downloadTheme checks the name, streams the theme zip over HTTP
 * into the album directory, unzips it into the theme path and inserts a row only when none exists
 * for that name. removeTheme deletes a theme's directory tree but leaves its table row in place.
 */
package com.app.ugooslauncher.models;

import android.content.ContentValues;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.app.ugooslauncher.controllers.WebModel;
import com.app.ugooslauncher.helpers.AppStorige;
import com.app.ugooslauncher.helpers.UgoosApplication;
import com.app.ugooslauncher.helpers.ZipHelper;
import com.app.ugooslauncher.helpers.files_controller.DerectoryController;
import com.app.ugooslauncher.models.events.EventMap;
import com.app.ugooslauncher.models.events.EventTheme;
import com.app.ugooslauncher.models.helpers.CommonTableHelper;
import com.app.ugooslauncher.models.helpers.DataBaseHelper;
import com.app.ugooslauncher.utils.DBTheme;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits dbhelper and TABLE_NAME from CommonTableHelper; the constructor points them at this
 * model's database and the themes table, and every SQL method below builds its statements from
 * them.
 */
public class ThemeModel extends CommonTableHelper {
    //region CONST
    private static final String KEY_ROW_ID = "id";
    private static final String KEY_ROW_NAME = "name";
    private static final String KEY_ROW_COLOR = "color";
    /**
     * Base for the map download: downloadMapFile appends themes.json to it, and connection passes
     * the result through WebModel.redirect before opening it.
     */
    private static final String SERVER_URL_MAP = "https://203.0.113.10/";
    /**
     * Suffix used by isInsideAlbumDir to check where a theme's zip would be written; downloadTheme
     * appends the same text as a literal.
     */
    private static final String ZIP = ".zip";
    //endregion CONST
    private ZipHelper mZipHelper;
    //region EXEMPLARES
    private DerectoryController directory;
//endregion EXEMPLARES

    public ThemeModel(DataBaseHelper dbhelper_) {
        dbhelper = dbhelper_;
        TABLE_NAME = "themes";
        directory = new DerectoryController();
        mZipHelper = new ZipHelper();
    }

//region Destructor
    public boolean removeTheme(String name) {
        // Returns true when a row exists for the name and its directory is either absent or
        // deleted. Returns false when no row matches or the directory delete fails. The table row
        // itself is not removed here.
        boolean removed=false;
        DBTheme theme = getThemeByName(name);
        if (theme != null) {
            File themeDir = new File(directory.getThemePathVal(theme.getmName()));
            if (themeDir.exists()) {
                // A directory delete fails while it still holds entries, so a true result here
                // also means its contents were removed first.
                if (deleteFilesFromTheme(themeDir)) {
                    Log.d("APPLOG_DB", "Дериктория темы " + theme.getmName() + " успешно удалина");
                } else {
                    Log.d("APPLOG", "Неудалось удалить дерикторию темы:" + theme.getmName());
                    return removed;
                }
            }
            removed=true;
        }
        return removed;
    }

    /**
     * Depth-first delete: children go before their parent because File.delete cannot remove a
     * non-empty directory. Only the result of the final delete of the given file is returned;
     * results for children are ignored.
     */
    boolean deleteFilesFromTheme(File file) {
        boolean deleted = false;
        if (file.isDirectory()) {
            for (File child : file.listFiles())
                deleteFilesFromTheme(child);
        }
        if (file.delete())
            deleted = true;
        return deleted;
    }
//endregion

    public int save(DBTheme data) throws SQLiteConstraintException {
        // Returns the new row id cast to int, or -1 when SQLiteDatabase.insert fails;
        // downloadTheme treats -1 as failure.
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_ROW_NAME, data.getmName());
        initialValues.put(KEY_ROW_COLOR, data.getStringColor());
        return (int) dbhelper.getMyDataBase().insert(TABLE_NAME, null, initialValues);
    }

    /**
     * Matches the row by the id on data and returns the number of rows changed, 0 when no row has
     * that id.
     */
    public int update(DBTheme data) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_ROW_NAME, data.getmName());
        initialValues.put(KEY_ROW_COLOR, data.getStringColor());
        return dbhelper.getMyDataBase().update(TABLE_NAME, initialValues, KEY_ROW_ID + "=" + data.getmId(), null);
    }

    /**
     * Appends one DBTheme per result row to the caller's list and returns that same list. A
     * SQLiteException is logged and keeps any rows added before it. The finally block closes the
     * cursor whether the query succeeds or fails.
     */
    private ArrayList<DBTheme> requestImplement(String str, String[] args, ArrayList<DBTheme> files) {
        Cursor cursor = null; // переменная в которую записывается результат запроса
        try {
            cursor = dbhelper.getMyDataBase().rawQuery(str, args);
            if (cursor != null) {
                // Each iteration reads the current row and then advances, so getCount iterations
                // visit every row once; an empty result runs no iterations.
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    DBTheme data = new DBTheme();
                    data.setmId(cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID)));
                    data.setmName(cursor.getString(cursor.getColumnIndex(KEY_ROW_NAME)));
                    data.setmColor(cursor.getString(cursor.getColumnIndex(KEY_ROW_COLOR)));
                    files.add(data);
                    cursor.moveToNext();
                }
            }
        } catch (SQLiteException ex) {
            Log.e("Ex", "Error obtaining sql data!");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return files;
    }

    public DBTheme getThemeByName(String name) {
        ArrayList<DBTheme> themes = new ArrayList<>();
        try {
            String query = "SELECT * FROM " + TABLE_NAME + " WHERE name=?";
            // The name is bound as a query argument. With duplicate names, only the first returned
            // row is used.
            requestImplement(query, new String[]{String.valueOf(name)}, themes);
        } catch (SQLiteException ex) {
            Log.e("APPLOG", "Ошибка получениея темы:" + name);
        }
        return themes.isEmpty() ? null : themes.get(0);
    }
    public DBTheme getThemeById(int id) {
        ArrayList<DBTheme> themes = new ArrayList<>();
        try {
            // id is an int, so the concatenated WHERE clause is always a plain number.
            String query = "SELECT * FROM " + TABLE_NAME + " WHERE id=" + id;
            requestImplement(query, null, themes);
        } catch (SQLiteException ex) {
            Log.e("APPLOG", "Ошибка получениея темы по id:" + id);
        }
        return themes.isEmpty() ? null : themes.get(0);
    }


    public ArrayList<DBTheme> getAllData() {
        ArrayList<DBTheme> themes = new ArrayList<>();
        try {
            String query = "SELECT * FROM " + TABLE_NAME;
            requestImplement(query, null, themes);
        } catch (SQLiteException ex) {
            Log.e("APPLOG", "Получаем все элементы");
        }

        return themes;
    }

    /**
     * Fills the caller's list, preferring a downloaded map in the album directory over the bundled
     * assets copy. Read and parse failures are logged and leave the list as it then stands.
     */
    public void loadFromJSON(ArrayList<DBTheme> themes) {
        try {
            File jsonMap=new File(directory.getAlbumDir() + "/themes.json");
            if(jsonMap.exists()){
                loadFromDirictory(themes);
            }
            else{
                loadFromAssets(themes);
            }
        } catch (IOException e) {
            Log.d("APPLOG", "Неудалось прочитать карту тем!");
        } catch (JSONException e) {
            Log.d("APPLOG", "Неудалось распарсить карту тем!");
        }

    }

    /*
Загрузка карты тем из assets
 */
    private void loadFromAssets(ArrayList<DBTheme> theme) throws IOException, JSONException {
        String jsonString = getFromAssetsFile("themes.json");
        // streemReading returns an empty string on a read error; this turns that case into an
        // IOException so loadFromJSON logs a read failure instead of parsing nothing.
        if (jsonString.isEmpty()) throw new IOException();
        // Clears themes a failed directory parse may have left behind. For example, a matching
        // version with a bad entry at index 3 leaves three themes that must not be mixed with the
        // assets list.
        theme.clear();
        parseMap(jsonString, theme);
    }

    private void loadFromDirictory(ArrayList<DBTheme> themes) throws IOException, JSONException {
        // A missing file throws FileNotFoundException, which is an IOException; it reaches
        // loadFromJSON's handler and the assets map is not tried.
        String jsonString = getFromLocalFile("themes.json");
        // an empty map, one that does not parse or one of another version gives the assets map
        if(!parseMap(jsonString, themes)){
            loadFromAssets(themes);
        }
    }

    private String getFromAssetsFile(String fileName) throws IOException {

        //Получаем файл из assets как поток байтов.
        AssetManager am = UgoosApplication.getApplication().getAssets();
        InputStream is = am.open(fileName);

        return streemReading(is);
    }
private String getFromLocalFile(String fileName) throws FileNotFoundException {
FileInputStream fileInputStream=new FileInputStream(new File(directory.getAlbumDir() + "/"+fileName));
    return streemReading(fileInputStream);
}

    /**
     * Sizes the buffer from available(), fills it with a single read call, closes the stream and
     * decodes the bytes with the platform default charset. On IOException the empty string is
     * returned.
     */
    private String streemReading(InputStream stream) {
        String fileString = "";
        try {

            int length = stream.available(); //Количество возможных к прочтению байтов
            byte[] mbyte = new byte[length]; //Создаем массив байтов длиной "length"
            stream.read(mbyte); //Переводим поток в массив байтов
            stream.close();
            fileString = new String(mbyte); //Переводим массив байтов в String
            return fileString;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileString;
    }

    /*
    Метод парсит строку и записывает необходимые он данные в массив
      */
    private boolean parseMap(String jsonStr, ArrayList<DBTheme> themes) {

        // Result is true only when a version equal to AppStorige's map version is present and
        // every entry has name, description, link, image and color. A missing or different version
        // returns false before any theme is added.
        boolean e = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if(!jsonObject.has("version") || jsonObject.getInt("version")!= AppStorige.getInstance().getMapVersion()) return e;
            JSONArray jsonArray = jsonObject.getJSONArray("themes");
            for (int i = 0; i < jsonArray.length(); i++) {
                // A JSONException on any entry ends the loop with earlier entries already added to
                // themes and makes the method return false.
                JSONObject theme = jsonArray.getJSONObject(i);
                DBTheme dbTheme = new DBTheme();
                dbTheme.setmName(theme.getString("name"));
                dbTheme.mDescriptor = theme.getString("description");
                dbTheme.mLink = theme.getString("link");
                dbTheme.mImage = theme.getString("image");
                dbTheme.setmColor( theme.getString("color"));
                themes.add(dbTheme);
            }

            e = true;
        } catch (JSONException ex) {
            e = false;
        }
        return e;
    }


   /**
    * Runs the HTTP download on the calling thread. failFinish is called when the album directory
    * is missing and can't be made; otherwise successFinish follows the download, and an
    * IOException from the download propagates without either callback.
    */
   public void downloadMapFile(final EventMap eventMap) throws IOException {
        StringBuilder common_path = new StringBuilder();
        common_path.append(directory.getAlbumDir());
        if (!directory.getAlbumDir().exists() && !directory.getAlbumDir().mkdir()) {
            Log.e("APPLOG", "Неудалось создать деректорию для сохранения файлов");
            eventMap.failFinish();
        } else {
            common_path.append("/").append("themes.json");
            connection(SERVER_URL_MAP + "themes.json", common_path.toString(),null);
            eventMap.successFinish();
        }
    }

    /**
     * Checks run in order (album directory, theme name, common themes directory), and the first
     * failure calls fail(name) and stops. Like downloadMapFile, this blocks the caller and lets an
     * IOException from the download propagate.
     */
    public void downloadTheme(final EventTheme eventTheme,final String name, final String color, final String url) throws IOException  {
        StringBuilder common_path = new StringBuilder();
        common_path.append(directory.getAlbumDir());
        if (!directory.getAlbumDir().exists() && !directory.getAlbumDir().mkdir()) {
            Log.e("APPLOG", "Неудалось создать деректорию для сохранения карты тем");
            eventTheme.fail(name);
        } else if (!isInsideAlbumDir(name)) {
            Log.e("APPLOG", "Некорректное имя темы:" + name);
            eventTheme.fail(name);
        } else if (!directory.getCommonThemesPath().exists() && !directory.getCommonThemesPath().mkdir()) {
            Log.e("APPLOG", "Неудалось создать деректорию для тем");
            eventTheme.fail(name);
        } else {
            common_path.append("/").append(name).append(".zip");
            connection(url, common_path.toString(), eventTheme);
            // Unzipping only proceeds when directory.getThemePath(name) already exists; otherwise
            // fail is reported and the downloaded zip stays in the album directory.
            if (!directory.getThemePath(name).exists()) {
                Log.e("APPLOG", "Неудалось создать деректорию для сохранения файлов");
                eventTheme.fail(name);
                return;
            }
            mZipHelper.unzip(directory.getAlbumDir() + "/"+name+".zip",directory.getThemePathVal(name));

            DBTheme theme=new DBTheme();
            theme.setmName(name);
            theme.setmColor(color);
            DBTheme dbTheme=getThemeByName(name);
            int id;
            // An existing row for the name is reused, so re-downloading a theme inserts no
            // duplicate; the color argument is only stored when a new row is saved.
            if(dbTheme==null) {
                id=save(theme);
            }else {
                id=dbTheme.getmId();
            }
            if(id!=-1) {
                eventTheme.success(directory.getThemePathVal(name),  name, id);
            }else{
                eventTheme.fail(name);
            }
        }
    }

    /**
     * Accepts a name only when both name.zip and name resolve, after canonicalization, to direct
     * children of the album directory. For example, "../x" resolves above it and "a/b" resolves
     * under a subfolder, so both are rejected; null and empty names are also rejected.
     */
    private boolean isInsideAlbumDir(String name) throws IOException {
        if (name == null || name.isEmpty()) return false;
        File base = directory.getAlbumDir().getCanonicalFile();
        File target = new File(base, name + ZIP).getCanonicalFile();
        File nameDir = new File(base, name).getCanonicalFile();
        return base.equals(target.getParentFile()) && base.equals(nameDir.getParentFile());
    }

//region Download Methods
    public boolean checkThemeCatalog(String nameTheme) {

        // True when the theme's directory exists on disk, whether or not a table row exists.
        return new File(directory.getThemePathVal(nameTheme)).exists();
    }

    private void connection(String link, String path,EventTheme eventTheme) throws IOException {
        int count;
        // The output file is opened before connecting, so it is created or truncated even if the
        // request then fails.
        FileOutputStream file = new FileOutputStream(path);
        URL url = new URL(WebModel.redirect(link));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        // Each read blocks at most 10000 ms; a timeout surfaces as an IOException to the caller.
        connection.setReadTimeout(10000);

        connection.connect();
        // this will be useful so that you can show a tipical 0-100% progress bar
        int lenghtOfFile = connection.getContentLength();

        // download the file
        InputStream input = connection.getInputStream();

        byte data[] = new byte[1024];

        long total = 0;

        // Copies chunks of up to 1024 bytes until read returns -1. Progress is the percentage of
        // Content-Length received: after 512 of 2048 bytes, progress(25) is reported, and only
        // when eventTheme is non-null.
        while ((count = input.read(data)) > 0) {
            total += count;
            // publishing the progress....

            if (eventTheme!=null) eventTheme.progress((int) (total * 100 / lenghtOfFile));
            file.write(data, 0, count);
        }

        file.close();
        input.close();
        connection.disconnect();
    }
//endregion
public String getThemeElement(String themeName, String name) {
        // Plain concatenation: no separator is added between the theme path and name.
        return directory.getThemePathVal(themeName)+name;
}
}
