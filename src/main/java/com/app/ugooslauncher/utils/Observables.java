/*
 * Subject side of an observer pattern: register, remove and notify Observers.
 */
package com.app.ugooslauncher.utils;

public interface Observables {
    void registerObserver(Observers o);

    void removeObserver(Observers o);

    void notifyObservers();
}
