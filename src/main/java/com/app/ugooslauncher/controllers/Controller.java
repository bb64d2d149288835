/*
 * Base for the launcher's controllers, holding the owning activity and parent controller fixed at
 * construction. getAct assumes the owner is a HomeActivity, and getStringRes reads strings through
 * the parent's owner, so it needs a parent.
 */
package com.app.ugooslauncher.controllers;

import android.app.Activity;
import android.widget.Toast;

import com.app.ugooslauncher.HomeActivity;

public abstract class Controller  implements IController{

    Activity mOwner;

    public Activity getmOwner() {
        return mOwner;
    }

    Controller mParant;


    Controller(Activity owner, Controller parent){
        mOwner = owner;
        mParant = parent;
    }

     public Controller getmParant() {
        return mParant;
    }

    public Controller getParent(){
        return mParant;
    }

    protected HomeActivity getAct() {
        return (HomeActivity) mOwner;
    }

    protected String getStringRes(int id){
        return getParent().getmOwner().getString(id);
    }

    /**
     * Shows a short toast with the given string resource on the owner.
     */
    protected void showMessege(int id){
        Toast.makeText(mOwner, id,
                Toast.LENGTH_SHORT).show();
    }

}
