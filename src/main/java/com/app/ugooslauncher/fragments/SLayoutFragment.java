/*
 * Builds the layout-settings screen, where three stepper rows change the stored row count, column
 * count and margin, and a preview grid is redrawn after each change. Views are looked up in
 * onCreateView, but listeners, texts and the preview are set up in init, which runs on every
 * onStart and on refresh. Each stepper reads its value from AppStorige, checks it against a bound,
 * writes back the changed value, updates its label and rebuilds the preview. attachResource gives
 * the six arrow buttons their drawable names.
 */
package com.app.ugooslauncher.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ugooslauncher.IResoursesLoader;
import com.app.ugooslauncher.R;
import com.app.ugooslauncher.adapters.EmulationTableAdapter;
import com.app.ugooslauncher.adapters.SettingsAdapter;
import com.app.ugooslauncher.elements.UgoosButton;
import com.app.ugooslauncher.helpers.AppStorige;

public class SLayoutFragment extends UgoosFagment implements IResoursesLoader, SettingsAdapter.ItemClickListener,
        SettingsAdapter.ItemLongClickListener {

    private RelativeLayout rrRows;
    private RelativeLayout inColums;
    private RelativeLayout inBorder;

    private UgoosButton row_button_left;
    private TextView row_text;
    private UgoosButton row_button_right;

    private UgoosButton col_button_left;
    private TextView col_text;
    private UgoosButton col_button_right;

    private UgoosButton margin_button_left;
    private TextView margin_text;
    private UgoosButton margin_button_right;

    private TextView mTVRowLabel;
    private TextView mTVColLabel;
    private TextView mTVMarginLabel;

    private EmulationTableAdapter mAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Step bounds: rows go from 1 to 4 and margins from 1 to 6. Columns go from a literal 2 up to
     * COL_MAX.
     */
    private static final int ROW_MAX = 4;
    private static final int ROW_MIN = 1;
    private static final int COL_MAX = 5;
    private static final int MARGIN_MAX = 6;
    private static final int MARGIN_MIN = 1;

    /**
     * Both animations are loaded in onCreateView; only the grow animation is given to the arrow
     * buttons.
     */
    private Animation mtoBigAnimation;
    private Animation mtoSmallAnimation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings_layout, container, false);

        rrRows = (RelativeLayout)v.findViewById(R.id.rrRow);
        inColums = (RelativeLayout)v.findViewById(R.id.rrColums);
        inBorder = (RelativeLayout)v.findViewById(R.id.rrBorder);
        mRecyclerView = (RecyclerView)v.findViewById(R.id.rvEmulation);
        mtoBigAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_to_big);
        mtoSmallAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_to_small);

        return v;
    }

    /**
     * The grid is horizontal, so its span count is the stored row count; for example, 3 rows fill
     * three rows before wrapping to a new column. The adapter always gets the fixed COL_MAX and
     * ROW_MAX values. Each call makes a new layout manager and adapter.
     */
    private void emulationTableLoading(){
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), AppStorige.getInstance().getRow());
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new EmulationTableAdapter(getActivity(), COL_MAX, ROW_MAX);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setFocusable(false);
        // Returning true swallows every touch, and with focusable off the preview can't be
        // scrolled or picked by touch or D-pad, so it only displays.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Listeners refer to the label fields at click time, so a label may be assigned after its
     * listener is set. Every call replaces the listeners and rereads the stored values.
     */
    private void init(){

        emulationTableLoading();

        mTVRowLabel = (TextView)rrRows.findViewById(R.id.btnSettingsTitle);
        row_button_left = (UgoosButton)rrRows.findViewById(R.id.button_left);
        // As the leftmost control, this button consumes DPAD_LEFT key-downs so focus stays on this
        // screen.
        row_button_left.setOnKeyListener((view, i, keyEvent) -> KeyEvent.KEYCODE_DPAD_LEFT == i  && keyEvent.getAction() == KeyEvent.ACTION_DOWN);
        row_button_left.setMtoBigAnimation(mtoBigAnimation);
        row_button_left.setOnClickListener(view -> {
            int row = AppStorige.getInstance().getRow();
            // At the lower bound the click does nothing; for example, with 1 row stored, pressing
            // left keeps it at 1.
            if (row > ROW_MIN){
                row--;
                AppStorige.getInstance().saveRow(row);
                row_text.setText(String.valueOf(row));
                emulationTableLoading();
            }
        });

        row_button_right = (UgoosButton)rrRows.findViewById(R.id.button_right);
        row_button_right.setOnClickListener(view -> {
            int row = AppStorige.getInstance().getRow();
            if (row < ROW_MAX){
                row++;
                AppStorige.getInstance().saveRow(row);
                row_text.setText(String.valueOf(row));
                emulationTableLoading();
            }
        });
        row_button_right.setMtoBigAnimation(mtoBigAnimation);
        row_text = (TextView)rrRows.findViewById(R.id.tvSettText);
        // The label shows the stored value in its string form, from getSRow, while the steppers
        // work on the int from getRow.
        row_text.setText(AppStorige.getInstance().getSRow());
        mTVRowLabel.setText(getText(R.string.rows));


        mTVColLabel = (TextView)inColums.findViewById(R.id.btnSettingsTitle);
        col_button_left = (UgoosButton)inColums.findViewById(R.id.button_left);
        col_button_left.setOnClickListener(view -> {
            int cols = AppStorige.getInstance().getColumns();
            // The column count never goes below 2, so with 2 stored, pressing left has no effect.
            if (cols > 2){
                cols--;
                AppStorige.getInstance().setColumns(cols);
                col_text.setText(String.valueOf(cols));
                emulationTableLoading();
            }
        });
        col_button_left.setMtoBigAnimation(mtoBigAnimation);

        col_button_right = (UgoosButton)inColums.findViewById(R.id.button_right);
        col_button_right.setOnClickListener(view -> {
            int cols = AppStorige.getInstance().getColumns();
            if (cols < COL_MAX){
                cols++;
                AppStorige.getInstance().setColumns(cols);
                col_text.setText(String.valueOf(cols));
                emulationTableLoading();
            }
        });
        col_button_right.setMtoBigAnimation(mtoBigAnimation);
        col_text = (TextView)inColums.findViewById(R.id.tvSettText);
        col_text.setText(AppStorige.getInstance().getSColumns());
        mTVColLabel.setText(getText(R.string.columns));

        mTVMarginLabel = (TextView)inBorder.findViewById(R.id.btnSettingsTitle);
        margin_button_left = (UgoosButton)inBorder.findViewById(R.id.button_left);
        margin_button_left.setOnClickListener(view -> {
            int border = AppStorige.getInstance().getBorder();
            if (border > MARGIN_MIN){
                border--;
                AppStorige.getInstance().setBorder(border);
                margin_text.setText(String.valueOf(border));
                emulationTableLoading();
            }
        });

        margin_button_left.setMtoBigAnimation(mtoBigAnimation);
        margin_button_right = (UgoosButton)inBorder.findViewById(R.id.button_right);
        // As the rightmost control, this button consumes DPAD_RIGHT key-downs, like the left-edge
        // button above.
        margin_button_right.setOnKeyListener((view, i, keyEvent) -> KeyEvent.KEYCODE_DPAD_RIGHT == i && keyEvent.getAction() == KeyEvent.ACTION_DOWN);
        margin_button_right.setMtoBigAnimation(mtoBigAnimation);
        margin_button_right.setOnClickListener(view -> {
            int border = AppStorige.getInstance().getBorder();
            if (border < MARGIN_MAX){
                border++;
                AppStorige.getInstance().setBorder(border);
                margin_text.setText(String.valueOf(border));
                emulationTableLoading();
            }
        });

        margin_text = (TextView)inBorder.findViewById(R.id.tvSettText);
        margin_text.setText(AppStorige.getInstance().getSBorder());
        mTVMarginLabel.setText(getText(R.string.app_margin));

        attachResource();
    }

    /**
     * Because init runs here and not in onCreateView, returning to this screen rereads every
     * stored value and rebuilds the preview.
     */
    @Override
    public void onStart() {
        super.onStart();
        init();
    }

    /**
     * Focused and pressed states share the "_a" drawable, and each init call applies the names set
     * just before it.
     */
    @Override
    public void attachResource() {
        row_button_left.setBackOnDefault("left_blue")
                .setBackOnPressed("left_blue_a")
                .setBackOnFocused("left_blue_a")
                .init();
        row_button_right.setBackOnDefault("right_blue")
                .setBackOnPressed("right_blue_a")
                .setBackOnFocused("right_blue_a")
                .init();
        col_button_left.setBackOnDefault("left_blue")
                .setBackOnPressed("left_blue_a")
                .setBackOnFocused("left_blue_a")
                .init();
        col_button_right.setBackOnDefault("right_blue")
                .setBackOnPressed("right_blue_a")
                .setBackOnFocused("right_blue_a")
                .init();
        margin_button_left.setBackOnDefault("left_blue")
                .setBackOnPressed("left_blue_a")
                .setBackOnFocused("left_blue_a")
                .init();
        margin_button_right.setBackOnDefault("right_blue")
                .setBackOnPressed("right_blue_a")
                .setBackOnFocused("right_blue_a")
                .init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Drops the adapter, view and animation references when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdapter = null;
        mRecyclerView = null;
        mtoBigAnimation = null;
        mtoSmallAnimation = null;
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * Reruns the whole setup, which rebuilds the preview and repaints the labels from storage.
     */
    @Override
    public void refresh() {
        init();
    }
}
