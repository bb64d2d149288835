package com.app.ugooslauncher.models.helpers;

import com.app.ugooslauncher.helpers.UgoosApplication;

/**
 * Base of the table models: the table's name and the database helper it is read through. A
 * subclass may set its own helper.
 */
public abstract class CommonTableHelper {
    protected String TABLE_NAME;
    protected DataBaseHelper dbhelper = UgoosApplication.getDbManager().getDbhelper();
}
