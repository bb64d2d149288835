/*
 * Maps rows of the files table to DBFile objects and back, using the database handle dbhelper and
 * the table name set in the constructor, both inherited from CommonTableHelper. Every read builds
 * a SELECT string and hands it to requestImplement, which walks the cursor into a list; single-row
 * lookups take the first element or null. Writes go through ContentValues with insert, update and
 * delete. Some methods also touch storage: clearTable and deleteRow remove files, and
 * scanUnpacktFiles lists a folder and inserts one row per entry for a theme.
 */
package com.app.ugooslauncher.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.app.ugooslauncher.models.helpers.CommonTableHelper;
import com.app.ugooslauncher.utils.DBFile;

import java.io.File;
import java.util.ArrayList;

/**
 * Модель табилцы Файлы
 */
public class FileModel extends CommonTableHelper {
	/**
	 * Column names of the files table; requestImplement reads each row by these names, so they
	 * must match the schema.
	 */
	private static final String KEY_ROW_ID = "id";
	private static final String KEY_ROW_NAME = "name";
	private static final String KEY_ROW_OUT_URL = "outUrl";
	private static final String KEY_ROW_THEME_ID = "themeId";
	private static final String KEY_ROW_PATH = "path";
	private static final String KEY_ROW_TIME_UPDATE = "timeUpdate";
	private static final String KEY_ROW_TYPE = "type";
	
	
	public FileModel() {
		TABLE_NAME = "files";
	}

	/**
	 * удаляет все файлы
	 */
	public void clearTable(){
		ArrayList<DBFile> files = getAllData();
		for (DBFile dbFile: files){
			// A row with a null path has no file to remove, and skipping it keeps new File(null)
			// from being reached.
			if (dbFile.getPath() == null){ continue; }
			File mFile = new File(dbFile.getPath());

			if(mFile.delete()) {
				Log.d("VADIMCG", "Удаленно:" + mFile.getName());
			} else {
				Log.d("VADIMCG", "Удаленно:" + mFile.getName());
			}
		}
	}

	/**
	 * возвращает все данные
	 * @return
	 */
	public ArrayList<DBFile> getAllData() {
		ArrayList<DBFile> files = new ArrayList<>();
		try {
			String query = "SELECT * FROM " + TABLE_NAME;
			// requestImplement appends to the list passed in and returns it, so on failure the
			// caller still gets an empty list rather than null.
			files = requestImplement(query, files);
		} catch (SQLiteException sqle) {
			Log.e("VADIMCG", "Получаем все элементы");
		}
		return files;
	}

	/**
	 * находит файл по id
	 * @param id
	 * @return
	 */
	public DBFile getFileByFileId(int id) {
		ArrayList<DBFile> files = new ArrayList<>();
		try {
			String query = "SELECT * FROM " + TABLE_NAME + " WHERE id=" + id;
			files = requestImplement(query, files);
		} catch (SQLiteException sqle) {
			Log.e("VADIMCG", "Получаем все элементы");
		}
		// If the id matches more than one row only the first is returned; no match gives null.
		return files.isEmpty() ? null : files.get(0);
	}

	/**
	 * Получить фалы лив элемента по id
	 * @param id
	 * @return
	 */
	public ArrayList<DBFile> getFileByThemeId(int id){
		ArrayList<DBFile> files = new ArrayList<>();
		try {
			String query = "SELECT * FROM " + TABLE_NAME + " WHERE themeId=" + id;
			files = requestImplement(query, files);
		} catch (SQLiteException sqle) {
			Log.e("VADIMCG", "Получаем все элементы");
		}
		return files;
	}

	/**
	 * находит файл для применения по имени
	 * @param name
	 * @return
	 */
	public DBFile getFileByName(String name, int themeid){
		ArrayList<DBFile> files = new ArrayList<>();
		try {
			// кавычки в имени экранируются удвоением
			String query = "SELECT * FROM " + TABLE_NAME + " WHERE name=\"" + String.valueOf(name).replace("\"", "\"\"") + "\" AND themeId=" + String.valueOf(themeid);
			files = requestImplement(query, files);
		} catch (SQLiteException sqle) {
			Log.e("VADIMCG", "Получаем все элементы");
		}
		return files.isEmpty() ? null : files.get(0);
	}

	/**
	 * сохраняет файл в модель
	 * @param data
	 * @return
	 */
	public int saveData(DBFile data){
		ContentValues initialValues = new ContentValues();

		initialValues.put(KEY_ROW_NAME, data.getName());
		initialValues.put(KEY_ROW_OUT_URL, data.getUrl());
		initialValues.put(KEY_ROW_THEME_ID, data.getmThemeId());
		initialValues.put(KEY_ROW_PATH, data.getPath());
		initialValues.put(KEY_ROW_TIME_UPDATE, data.getTimeUpdate());
		initialValues.put(KEY_ROW_TYPE, data.getType());
		// insert returns the new row id, or -1 when it fails, cast here to int; the id column is
		// left to the database.
		return (int)dbhelper.getMyDataBase().insert(TABLE_NAME, null, initialValues);
	}

	/**
	 * удаляет файл из модели и с файлового устройства
	 * @param id
	 * @param inputUrl
	 * @return
	 */
	public boolean deleteRow(int id, String inputUrl) {
		// удаляем файл видео с файловой системы, если inputUrl пустой, этот шаг не нужно делать
		if (inputUrl!= null && !inputUrl.isEmpty()){
			// The row below is deleted whether or not this file removal succeeds.
			File file = new File(inputUrl);
			if(file.delete()){
				Log.d("VADIMCG", "Файл успешно удален"+file);
			} else {
				Log.d("VADIMCG", "Не удалось удалить видео файл:"+file);
			}
		}

		return dbhelper.getMyDataBase().delete(TABLE_NAME, KEY_ROW_ID + "=" + id, null) > 0;
	}

	/**
	 * Обновление данных в базе
	 * @param dbFile файл БД
	 * @return количество обновленных строк
	 */
	public int uploadData(DBFile dbFile){
		ContentValues initialValues = new ContentValues();

		initialValues.put(KEY_ROW_NAME, dbFile.getName());
		initialValues.put(KEY_ROW_OUT_URL, dbFile.getUrl());
		initialValues.put(KEY_ROW_PATH, dbFile.getPath());
		initialValues.put(KEY_ROW_THEME_ID, dbFile.getmThemeId());
		initialValues.put(KEY_ROW_TIME_UPDATE, dbFile.getTimeUpdate());
		initialValues.put(KEY_ROW_TYPE, dbFile.getType());
		// Every column but id is overwritten from dbFile; returns how many rows have that id, 0
		// when none.
		return  dbhelper.getMyDataBase().update(TABLE_NAME, initialValues,
				KEY_ROW_ID + "=" + dbFile.getId(), null);
	}

	/**
	 * список существующих в базе файлов
	 * @param conditions
	 * @param files
	 * @return
	 */
	private ArrayList<DBFile> requestImplement(String conditions, ArrayList<DBFile> files){
		Cursor cursor = null;
		try{
			// conditions is a full SQL statement, not just a WHERE clause.
			cursor = dbhelper.getMyDataBase().rawQuery(conditions, null);
			if(cursor != null) {
				cursor.moveToFirst();
				// getCount bounds the loop, so an empty result adds nothing even though
				// moveToFirst then returns false.
				for(int i = 0; i < cursor.getCount(); i++) {
					DBFile data = new DBFile();

					data.setId(cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID)));
					data.setName(cursor.getString(cursor.getColumnIndex(KEY_ROW_NAME)));
					data.setUrl(cursor.getString(cursor.getColumnIndex(KEY_ROW_OUT_URL)));
					data.setPath(cursor.getString(cursor.getColumnIndex(KEY_ROW_PATH)));
					data.setTimeUpdate(cursor.getInt(cursor.getColumnIndex(KEY_ROW_TIME_UPDATE)));
					data.setmThemeId(cursor.getInt(cursor.getColumnIndex(KEY_ROW_THEME_ID)));
					data.setType(cursor.getInt(cursor.getColumnIndex(KEY_ROW_TYPE)));

					files.add(data);
					cursor.moveToNext();
				}
			}
		} catch (SQLiteException ex) {
			Log.e("Ex", "Error obtaining sql data!");
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return files;
	}


	/**
	 * Перечитывает папку и добавляет все содержимое в базу
	 */
	 public void scanUnpacktFiles(int themeId, String path){
    	 // Each folder entry becomes a new row for themeId with its full path; nothing checks for
    	 // rows already stored, so a rescan inserts again.
    	 File directory = new File(path);
    	 File[] files = directory.listFiles();
    	 for (File res : files){
    		 DBFile file = new DBFile();
    		 file.setmThemeId(themeId);
    		 file.setPath(res.getPath());

    		 //убираем формат и разархивированности (.ZIP.temp/.ZIP/.temp)
    		 String nameWithExt = res.getName();

    		 // Up to two trailing extensions are stripped: movie.ZIP.temp gives movie.ZIP then
    		 // movie, clip.mp4 gives clip, and .cfg keeps its name because pos must be above 0.
    		 int pos = nameWithExt.lastIndexOf(".");
    		 if (pos > 0) { nameWithExt = nameWithExt.substring(0, pos); }
    		 pos = nameWithExt.lastIndexOf(".");
    		 if (pos > 0) { nameWithExt = nameWithExt.substring(0, pos); }

    		 file.setName(nameWithExt);

    		 // Only themeId, path and name are set; the other fields go in with whatever a new
    		 // DBFile holds.
    		 saveData(file);
    	 }    	 
     }
}
