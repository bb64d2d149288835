package com.app.ugooslauncher.models.managers;

import com.app.ugooslauncher.models.helpers.CommonTableHelper;

/**
 * Base of the managers: each one works on one table model.
 */
public abstract class CommonManager {
    protected CommonTableHelper table;

    public CommonManager() {
    }
}
