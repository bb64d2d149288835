/*
 * Callback contract whose implementers receive one boolean flag on each update.
 */
package com.app.ugooslauncher.utils;

public interface Observers {
    void onUpdate(boolean moving);
}
