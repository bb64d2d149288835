package com.app.ugooslauncher.ncategory_controlle;

/**
 * Called after the menu moved one item, with the new position.
 */
public interface IUgoosUpDown {
    void moveUp(int position);

    void moveDown(int position);
}
