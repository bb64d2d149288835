package com.app.ugooslauncher.dealogs;

import com.app.ugooslauncher.utils.DBCategories;

/**
 * What a category dialog does with the category it built or changed.
 */
public interface DialogsCategoryAction1 {
    void action1(DBCategories category);
}
