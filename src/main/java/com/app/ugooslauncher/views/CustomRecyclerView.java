/*
 * A RecyclerView with just the constructors for building it in code and for inflating it from a
 * layout; it adds no behaviour.
 */
package com.app.ugooslauncher.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
