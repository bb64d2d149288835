/*
 * Lets the user set two opacity percentages, one for focused and one for unfocused items, with two
 * seek bars running 0 to 100. Each bar drives the alpha of its own sample preview. The bars start
 * from the values held in AppStorige. Every progress change updates that bar's percent label and
 * preview alpha, then recolours both sample names from the two current values. Two pressed flags
 * record which preview a drag has enlarged, so starting a drag on one bar shrinks the other
 * preview first. Save writes both values to AppStorige and to the settings adapter, which
 * setSettingsAdapter must supply beforehand, then reloads the current settings fragment.
 */
package com.app.ugooslauncher.fragments;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.ugooslauncher.HomeActivity;
import com.app.ugooslauncher.R;
import com.app.ugooslauncher.adapters.SettingsAdapter;
import com.app.ugooslauncher.elements.ThemeButton;
import com.app.ugooslauncher.elements.UgoosRelativeLayout;
import com.app.ugooslauncher.helpers.AppStorige;
import com.app.ugooslauncher.helpers.LayoutBackgroundLoaderHelper;
import com.app.ugooslauncher.utils.TransparencyUtil;
import com.app.ugooslauncher.views.CustomSeekBar;

public class SOpacityFragment extends UgoosFagment {

    private CustomSeekBar seekBarFocus, seekBarNoFocus;
    private TextView foxusTextView, noFoxusTextView;
    private UgoosRelativeLayout previewFocus, previewNoFocus;

    private TextView nameFocus, nameNoFocus;
    private ThemeButton saveButton;

    private SettingsAdapter settingsAdapter;

    /**
     * Set when a drag on that bar enlarges its preview and cleared when a drag starts on the other
     * bar, so at most one of the two is true at any time.
     */
    private boolean seekBarNoFocusPressed = false, seekBarFocusPressed = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_opacity, container, false);
        seekBarFocus = (CustomSeekBar) view.findViewById(R.id.transparencyFocus);
        foxusTextView = (TextView) view.findViewById(R.id.transparencyFocusTextView);
        seekBarNoFocus = (CustomSeekBar) view.findViewById(R.id.nonTransparencyNoFocus);
        noFoxusTextView = (TextView) view.findViewById(R.id.transparencyNoFocusTextView);

        previewFocus = (UgoosRelativeLayout) view.findViewById(R.id.previewFocus);
        previewNoFocus = (UgoosRelativeLayout) view.findViewById(R.id.previewNoFocus);

        nameFocus = (TextView) view.findViewById(R.id.nameFocus);
        nameNoFocus = (TextView) view.findViewById(R.id.nameNoFocus);

        saveButton = (ThemeButton) view.findViewById(R.id.saveTransparency);

        init();

        return view;
    }

    private void init() {

        // With a maximum of 100, progress reads directly as a percentage, and progress / 100 gives
        // an alpha from 0.0 to 1.0.
        seekBarFocus.setMax(100);
        seekBarNoFocus.setMax(100);

        final int transparencyFocus = AppStorige.getInstance().getTransparencyFocus();
        final int transparencyNoFocus = AppStorige.getInstance().getTransparencyNoFocus();

        // Posted so the values apply once the views are laid out. By then the listeners below are
        // registered, so a non-zero stored value makes setProgress fire onProgressChanged, which
        // replaces the plain number with the percent text.
        foxusTextView.post(() -> foxusTextView.setText(String.valueOf(transparencyFocus)));
        seekBarFocus.post(() -> seekBarFocus.setProgress(transparencyFocus));
        noFoxusTextView.post(() -> noFoxusTextView.setText(String.valueOf(transparencyNoFocus)));
        seekBarNoFocus.post(() -> seekBarNoFocus.setProgress(transparencyNoFocus));

        seekBarFocus.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Example: progress 40 shows "40%", sets the preview alpha to 0.4 and recomputes
                // both name colours using the other bar's current progress.
                final String percentText = String.valueOf(progress) + "%";
                foxusTextView.setText(percentText);
                previewFocus.setAlpha((float) progress / 100);
                setTextColor(progress, seekBarNoFocus.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // If the other preview is still enlarged from its own drag, shrink it back first
                // so that only one preview stays scaled.
                if (seekBarNoFocusPressed) {
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_rescale);
                    previewNoFocus.startAnimation(animation);
                    seekBarNoFocusPressed = false;
                }

                // The flag stops repeated drags on the same bar from replaying the scale
                // animation.
                if (!seekBarFocusPressed) {

                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_scale);
                    previewFocus.startAnimation(animation);
                    seekBarFocusPressed = true;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBarNoFocus.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                final String percentText = String.valueOf(progress) + "%";
                noFoxusTextView.setText(percentText);
                previewNoFocus.setAlpha((float) progress / 100);
                setTextColor(seekBarFocus.getProgress(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                if (seekBarFocusPressed) {
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_rescale);
                    previewFocus.startAnimation(animation);
                    seekBarFocusPressed = false;
                }

                if (!seekBarNoFocusPressed) {

                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_scale);
                    previewNoFocus.startAnimation(animation);
                    seekBarNoFocusPressed = true;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Keyboard or remote focus scales the preview on its own path and leaves the pressed flags
        // untouched.
        seekBarFocus.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_scale);
                previewFocus.startAnimation(animation);

            } else {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_rescale);
                previewFocus.startAnimation(animation);

            }
        });

        seekBarNoFocus.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_scale);
                previewNoFocus.startAnimation(animation);

            } else {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_rescale);
                previewNoFocus.startAnimation(animation);

            }
        });

        saveButton.setOnClickListener(view -> {
            // Cached templates are cleared before the new values are stored and passed to the
            // adapter.
            LayoutBackgroundLoaderHelper.clearTemplates();
            AppStorige.getInstance().setTransparencyNoFocus(seekBarNoFocus.getProgress());
            AppStorige.getInstance().setTransparencyFocus(seekBarFocus.getProgress());

            // settingsAdapter is only assigned through setSettingsAdapter, so that call must
            // happen before a click reaches this point.
            settingsAdapter.setNonTransparencyNoFocus(seekBarNoFocus.getProgress());
            settingsAdapter.setNonTransparencyFocus(seekBarFocus.getProgress());
            settingsAdapter.notifyDataSetChanged();

            // At most one flag can be set, so at most one preview is shrunk. The flags are not
            // reset here.
            if (seekBarFocusPressed) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_rescale);
                previewFocus.startAnimation(animation);
            } else if (seekBarNoFocusPressed) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_rescale);
                previewNoFocus.startAnimation(animation);
            }
            ((SettingsFragment) ((HomeActivity) getActivity()).getCurrentFragment()).reloadAdapter();
            showMessege(getString(R.string.common_changes_applied));
        });

        previewNoFocus.setBackgroundResource(R.drawable.act_blue_2);
        previewFocus.setBackgroundResource(R.drawable.act_blue_2);

        nameFocus.setText(getString(R.string.test));
        nameNoFocus.setText(getString(R.string.test));

        previewFocus.setAlpha((float) AppStorige.getInstance().getTransparencyFocus());
        previewNoFocus.setAlpha((float) AppStorige.getInstance().getTransparencyNoFocus());
    }

    /**
     * Each name's colour comes from TransparencyUtil.getColorState, given the other preview's
     * value first and its own value second.
     */
    private void setTextColor(int focusTransparency, int noFocusTransparency){
        nameFocus.setTextColor(TransparencyUtil.getColorState(noFocusTransparency, focusTransparency));
        nameNoFocus.setTextColor(TransparencyUtil.getColorState(focusTransparency, noFocusTransparency));
    }

    /**
     * Does nothing; the stored values are read only once, in init.
     */
    @Override
    public void refresh() {

    }

    /**
     * Supplies the adapter that the save button updates and then refreshes with
     * notifyDataSetChanged.
     */
    public void setSettingsAdapter(SettingsAdapter settingsAdapter) {
        this.settingsAdapter = settingsAdapter;
    }

    /**
     * Replaces v's background with a GradientDrawable filled with backColor and outlined in color
     * with a stroke width of width pixels.
     */
    private void setBorder(View v, int color, int backColor, int width) {
        GradientDrawable gd = new GradientDrawable();
        gd.setStroke(width, color);
        gd.setColor(backColor);
        v.setBackground(gd);
    }
}
