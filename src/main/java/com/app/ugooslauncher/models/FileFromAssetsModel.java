/*
 * Reads the whole asset file named at construction and returns it as UTF-8 text through
 * WebModel.readText.
 */
package com.app.ugooslauncher.models;

import com.app.ugooslauncher.HomeActivity;
import com.app.ugooslauncher.controllers.WebModel;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads one text file of the app's assets.
 */
public class FileFromAssetsModel {
    private final HomeActivity mActivity;
    private final String mFileName;

    public FileFromAssetsModel(HomeActivity activity, String fileName) {
        mActivity = activity;
        mFileName = fileName;
    }

    /**
     * Returns the raw text unparsed, whatever the file holds.
     */
    public String loadJSONFromAsset() throws IOException {
        // The stream is closed on return; a missing asset throws an IOException to the caller.
        try (InputStream stream = mActivity.getAssets().open(mFileName)) {
            return WebModel.readText(stream);
        }
    }
}
