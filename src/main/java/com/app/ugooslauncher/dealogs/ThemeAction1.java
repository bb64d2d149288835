/*
 * Callback that takes one DBTheme through its single method, action1.
 */
package com.app.ugooslauncher.dealogs;

import com.app.ugooslauncher.utils.DBTheme;

public interface ThemeAction1 {
    void action1(DBTheme theme);
}
