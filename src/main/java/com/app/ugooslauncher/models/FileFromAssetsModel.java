package com.app.ugooslauncher.models;

import com.app.ugooslauncher.HomeActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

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

    public String loadJSONFromAsset() throws IOException {
        try (InputStream stream = mActivity.getAssets().open(mFileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = stream.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
