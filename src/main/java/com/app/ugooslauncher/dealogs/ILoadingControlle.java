package com.app.ugooslauncher.dealogs;

/**
 * Progress of a load made of a known number of elements.
 */
public interface ILoadingControlle {
    void setmCommonAmount(int mCommonAmount);

    void set100Percent();

    void addFinishedElement();
}
