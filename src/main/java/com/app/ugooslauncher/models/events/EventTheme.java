package com.app.ugooslauncher.models.events;

/**
 * Course of a theme download; may be called off the UI thread.
 */
public interface EventTheme {
    /**
     * @param dir  folder the theme was unpacked into
     * @param name theme name
     * @param id   the theme's row in the themes table
     */
    void success(String dir, String name, int id);

    void fail(String name);

    void progress(int percent);
}
