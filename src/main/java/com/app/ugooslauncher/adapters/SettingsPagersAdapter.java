/*
 * Gives the settings ViewPager five pages, in this order: layout, basic, background, weather and
 * themes. All five fragments are created in the constructor, and getItem returns the same instance
 * for a position each time it is asked.
 */
package com.app.ugooslauncher.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.app.ugooslauncher.fragments.SBackgroundFragment;
import com.app.ugooslauncher.fragments.SBasic;
import com.app.ugooslauncher.fragments.SLayoutFragment;
import com.app.ugooslauncher.fragments.SThemesFragment;
import com.app.ugooslauncher.fragments.SWeatherFragment;
import com.app.ugooslauncher.fragments.UgoosFagment;

import java.util.ArrayList;

public class SettingsPagersAdapter extends FragmentStatePagerAdapter {

    ArrayList<UgoosFagment> mSFragments;

    public SettingsPagersAdapter(FragmentManager fm) {
        super(fm);
        mSFragments = new ArrayList<>();
        mSFragments.add(new SLayoutFragment());
        mSFragments.add(new SBasic());
        mSFragments.add(new SBackgroundFragment());
        mSFragments.add(new SWeatherFragment());
        mSFragments.add(new SThemesFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return mSFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the list, so a fragment added in the constructor becomes another
        // page.
        return mSFragments.size();
    }




}
