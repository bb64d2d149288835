package com.app.ugooslauncher.ncategory_controlle;

/**
 * Click events of one menu item; position is the menu's position after it moved to the item.
 */
public interface IUgoosClickEvent {
    void onClick(int position);

    void onLongClick(int position);
}
