/*
 * Keeps a list of refreshable elements: addRefreshingElement registers one, refresh calls refresh
 * on each in insertion order, and onStop or clearAll empty the list.
 */
package com.app.ugooslauncher.controllers;

import com.app.ugooslauncher.fragments.UgoosRefreshingSystem;

import java.util.ArrayList;

public class ChildController implements IChildrenAnalyse {
    private ArrayList<UgoosRefreshingSystem> mRefreshingElements;

    public ChildController(){
        mRefreshingElements = new ArrayList<>();
    }

    public int getCountRefreshingElements(){
        return mRefreshingElements.size();
    }

    @Override
    public UgoosRefreshingSystem removeRefreshingElement(int index) {
        // Throws IndexOutOfBoundsException for an index outside the list.
        return mRefreshingElements.remove(index);
    }

    @Override
    public void removeRefreshingElementByHash(int id) {
        if (!mRefreshingElements.isEmpty()) {
            for (int i = 0; i < mRefreshingElements.size(); i++) {
                UgoosRefreshingSystem element = mRefreshingElements.get(i);
                if (element.hashCode() == id) {
                    mRefreshingElements.remove(element);
                    break;
                }
            }
        }
    }

    @Override
    public void addRefreshingElement(UgoosRefreshingSystem element) {
        mRefreshingElements.add(element);
    }

    public void refresh(){
        for(UgoosRefreshingSystem element : mRefreshingElements){
            element.refresh();
        }
    }

    public void onStop(){
        mRefreshingElements.clear();
    }

    public void clearAll(){
        mRefreshingElements.clear();
    }
}
