package com.app.ugooslauncher.models.events;

/**
 * End of a download or look-up; may be called off the UI thread.
 */
public interface EventMap {
    void successFinish();

    void failFinish();
}
