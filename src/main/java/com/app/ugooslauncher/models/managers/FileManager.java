/*
 * Forwards file-record reads, saves, deletes and directory scans to a FileModel kept in the
 * inherited table field; every method reaches it through getFileModelManager, which casts table
 * back to FileModel.
 */
package com.app.ugooslauncher.models.managers;

import com.app.ugooslauncher.models.FileModel;
import com.app.ugooslauncher.models.helpers.DataBaseHelper;
import com.app.ugooslauncher.utils.DBFile;

import java.util.ArrayList;

public class FileManager extends CommonManager {

    public FileManager(DataBaseHelper dbHelper) {
        super();

        this.table = new FileModel();
    }

    public boolean deleteRow(int id, String inputurl){
       return getFileModelManager().deleteRow(id, inputurl);
    }

    DBFile getFileById(int id){
        return getFileModelManager().getFileByFileId(id);
    }

    public ArrayList<DBFile> getAllData(){
        return getFileModelManager().getAllData();
    }

    public ArrayList<DBFile> getAllDataThemeId(int themeID){
        return getFileModelManager().getFileByThemeId(themeID);
    }

    public DBFile getByName(final String name, final int theme_id){
        return getFileModelManager().getFileByName(name, theme_id);
    }

    public void uploadData(DBFile file){

        getFileModelManager().uploadData(file);
    }

    /**
     * An id of 0 marks a file not yet stored, so it is inserted with saveData; any other id is
     * updated through uploadData, and the int either call returns is passed back unchanged.
     */
    public int saveData(DBFile file){
         if (file.getId() != 0) {
            return getFileModelManager().uploadData(file);
        }
        else {
            return getFileModelManager().saveData(file);
        }
    }

    /**
     * The cast relies on table still holding the FileModel set in the constructor.
     */
    private FileModel getFileModelManager() {
        return (FileModel) table;
    }

    public void scanUnpacktFiles(int theme_id, String dir) {
        getFileModelManager().scanUnpacktFiles(theme_id, dir);
    }
}
