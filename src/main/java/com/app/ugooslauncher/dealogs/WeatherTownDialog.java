/*
 * Lets the user choose the town for the weather display. The field is filled with the stored town,
 * fully selected, and the keyboard opens. Enter or Save runs action, which looks the town up
 * asynchronously through YahooWoeidModel. Only on success does it hide the keyboard, update the
 * weather fragment's two town views, store the town, restart the weather widget and close. On
 * failure it shows an error and stays open. The context must be a HomeActivity, because
 * getCurActivity casts getmContext to one.
 */
package com.app.ugooslauncher.dealogs;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.app.ugooslauncher.HomeActivity;
import com.app.ugooslauncher.IResoursesLoader;
import com.app.ugooslauncher.R;
import com.app.ugooslauncher.elements.UgoosButton;
import com.app.ugooslauncher.elements.UgoosLinearLayout;
import com.app.ugooslauncher.fragments.SWeatherFragment;
import com.app.ugooslauncher.helpers.AppStorige;
import com.app.ugooslauncher.helpers.UgoosApplication;
import com.app.ugooslauncher.models.YahooWoeidModel;
import com.app.ugooslauncher.models.events.EventMap;

public class WeatherTownDialog extends UgoosStyleActionParent implements IResoursesLoader {

    private EditText mNameOfTown;
    private UgoosLinearLayout mllEditCat;
    private UgoosButton mEdit;
    private SWeatherFragment mParent;
    private DialogsCategoryAction1 mAction;
    private HomeActivity homeActivity;


    /**
     * No controller is passed. homeActivity is set after initialization, and only the lookup's
     * success callback reads it, which runs after the constructor.
     */
    public WeatherTownDialog(HomeActivity context, int theme, DialogsCategoryAction1 action1, SWeatherFragment parent) {
        super(context, theme, null);
        setContentView(R.layout.dialog_weather_selection_town);
        mParent = parent;
        mAction = action1;
        mllEditCat = (UgoosLinearLayout) findViewById(R.id.llEditCat);
        initialization();
        attachResource();
        homeActivity = context;
    }

    @Override
    public void initialization() {

        mNameOfTown = (EditText) findViewById(R.id.town_name);
        super.setBorder(mNameOfTown, UgoosApplication.getApplication().getCurrentTheme().getmColor(), 1);
        mNameOfTown.setText(AppStorige.getInstance().getWeatherTown());
        // Only the key-down of Enter starts the lookup and is consumed; every other key goes to
        // the EditText.
        mNameOfTown.setOnKeyListener((v, keyCode, event) -> {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                action();
                return true;
            }
            return false;
        });
        // Selecting all makes typing replace the stored town; the selection uses the theme's
        // accent colour.
        mNameOfTown.selectAll();
        mNameOfTown.setHighlightColor(UgoosApplication.getApplication().getCurrentTheme().getmColor());
        mNameOfTown.requestFocus();
        // The 50 ms delay lets the dialog window attach before the keyboard is requested for the
        // focused field.
        mNameOfTown.postDelayed(new Runnable() {
            @Override
            public void run() {
                getCurActivity().runOnUiThread(() -> {
                    InputMethodManager keyboard = (InputMethodManager)
                            getCurActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(mNameOfTown, 0);
                });
            }
        }, 50);

        mEdit = (UgoosButton) findViewById(R.id.bTownSave);
        mEdit.setOnClickListener(v -> {
            action();
        });
    }

    @Override
    public void attachResource() {
        mEdit.setBackOnDefault("button_menu").setBackOnFocused("button_menu_a").setBackOnPressed("button_menu_a").init();
    }

    public HomeActivity getCurActivity() {
        return ((HomeActivity) getmContext());
    }

    /**
     * An empty town shows an error without a lookup. Otherwise the typed text is captured once and
     * used by both callbacks.
     */
    private void action() {
        String town = mNameOfTown.getText().toString();

        if (town.isEmpty()) {
            showMessege(R.string.dialog_town_name_error_empty);
        } else {
            YahooWoeidModel yahooWoeidModel = new YahooWoeidModel();

            // Each callback posts its work to the UI thread because it touches views.
            yahooWoeidModel.getYahooWoeidModel(town, new EventMap() {
                @Override
                public void successFinish() {

                    getCurActivity().runOnUiThread(() -> {
                        // A NullPointerException in any step is caught and ignored, so the
                        // remaining steps are skipped and the dialog stays open.
                        try {
                            InputMethodManager imm = (InputMethodManager) getCurActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(mNameOfTown.getWindowToken(), 0);


                            mParent.getmETTown().setText(town);
                            mParent.getmNameTown().setText(town);
                            // The town is stored before the weather widget restarts and the dialog
                            // closes.
                            AppStorige.getInstance().setWeatherTown(town);
                            homeActivity.getmHomePresenter().restartWeatherWidget();
                            WeatherTownDialog.this.dismiss();
                        } catch (NullPointerException e) {

                        }
                    });
                }

                @Override
                public void failFinish() {
                    // After a failed lookup, the error is shown through the activity and the
                    // dialog remains open so another town can be entered.
                    getCurActivity().runOnUiThread(() -> {
                        try {
                            getCurActivity().showMessege(R.string.error_searching_town);
                        } catch (NullPointerException e) {

                        }
                    });
                }
            });
        }
    }
}
