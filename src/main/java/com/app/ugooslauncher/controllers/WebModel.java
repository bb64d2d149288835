package com.app.ugooslauncher.controllers;

import android.util.Log;

import com.app.ugooslauncher.helpers.AppStorige;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * GET requests whose answer is read as text. A failed request gives "", which callers that parse
 * JSON treat as no answer.
 */
public class WebModel {

    public String query(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(redirect(url)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream input = connection.getInputStream()) {
                return readText(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.d("APPLOG", "Request failed: " + e.getMessage());
            return "";
        }
    }

    /**
     * The whole stream as UTF-8 text.
     */
    public static String readText(InputStream input) throws IOException {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = input.read(buffer)) > 0) {
            text.write(buffer, 0, count);
        }
        return new String(text.toByteArray(), StandardCharsets.UTF_8);
    }

    public String queryHttp(String url) {
        return query(url);
    }

    /**
     * The url with its scheme and host replaced by the server that AppStorige names, when one is
     * set: "https://203.0.113.10/themes.json" becomes "http://127.0.0.1:8080/themes.json".
     */
    public static String redirect(String url) {
        String server = AppStorige.getInstance().getServer();
        return server.isEmpty() ? url : url.replaceFirst("^[a-zA-Z]+://[^/]+", server);
    }
}
