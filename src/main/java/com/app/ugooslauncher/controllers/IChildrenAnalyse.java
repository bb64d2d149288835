package com.app.ugooslauncher.controllers;

import com.app.ugooslauncher.fragments.UgoosRefreshingSystem;

/**
 * Keeps the elements that are refreshed together with their parent.
 */
public interface IChildrenAnalyse {
    void addRefreshingElement(UgoosRefreshingSystem element);

    UgoosRefreshingSystem removeRefreshingElement(int position);

    void removeRefreshingElementByHash(int hash);
}
