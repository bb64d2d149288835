/*
 * Contract of the controllers: init sets them up, update refreshes them.
 */
package com.app.ugooslauncher.controllers;

public interface IController {
    void init();

    void update();
}
