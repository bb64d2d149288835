package com.app.ugooslauncher.fragments;

/**
 * An element that redraws itself when its parent asks it to.
 */
public interface UgoosRefreshingSystem {
    void refresh();
}
