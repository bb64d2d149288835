/*
 * Keeps one lazily created shared instance that holds a list of callbacks and a scrolling flag.
 * Each call to setStillScrolling stores the flag and then pushes it to every registered callback,
 * in registration order.
 */
package com.app.ugooslauncher.utils;

import java.util.ArrayList;

public class ObserversData implements Observables{

    private static ObserversData INSTANCE = null;

    private ArrayList<Observers> mObservers = new ArrayList<>();
    private boolean stillScrolling;

    public void setStillScrolling(boolean stillScrolling) {
        this.stillScrolling = stillScrolling;
        notifyObservers();
    }

    @Override
    public void registerObserver(Observers o) {
        // Registering a callback that is already in the list does nothing, so it is still notified
        // once per change.
        if (!mObservers.contains(o)) {
            mObservers.add(o);
        }
    }

    @Override
    public void removeObserver(Observers o) {
        if (mObservers.contains(o)) {
            mObservers.remove(o);
        }
    }

    @Override
    public void notifyObservers() {
        for (Observers o : mObservers) {
            o.onUpdate(stillScrolling);
        }
    }

    public static ObserversData getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ObserversData();
        }
        return INSTANCE;
    }
}
