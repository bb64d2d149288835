package com.app.ugooslauncher;

/**
 * Implemented by views, adapters and dialogs that take their images from the current theme; called
 * again whenever the theme's resources change.
 */
public interface IResoursesLoader {
    void attachResource();
}
