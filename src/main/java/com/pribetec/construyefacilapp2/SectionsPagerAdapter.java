/*
 * Supplies the ten pages of a tabbed pager: for each position from 0 to 9 getItem builds a new
 * fragment of a fixed type, and getCount reports the page total to the FragmentPagerAdapter base.
 */
package com.pribetec.construyefacilapp2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.jalrarex.JalraRexFragment;
import app.jalrarex.MainMenuFragment;
import app.jalrarex.SlumpFragment;
import app.jalrarex.UnitSettingsFragment;

// Create fragment based on tab number

final class SectionsPagerAdapter extends FragmentPagerAdapter {

    public SectionsPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public final Fragment getItem(int position) {
        Fragment fragment;
        // getCount returns 10, so the pager asks only for positions 0 to 9 and the null default is
        // reached only by a position outside that range.
        switch(position) {
            case 0:
                fragment = new MainMenuFragment();
                break;
            case 1:
                fragment = new BrickCalculatorFragment();
                break;
            case 2:
                fragment = new ConcreteCalcFragment();
                break;
            case 3:
                fragment = new SlumpFragment();
                break;
            case 4:
                fragment = new MixCalculatorFragment();
                break;
            case 5:
                fragment = new SpliceFragment();
                break;
            case 6:
                fragment = new AidsFragment();
                break;
            case 7:
                fragment = new JalraRexFragment();
                break;
            case 8:
                fragment = new UnitSettingsFragment();
                break;
            case 9:
                fragment = new PagerTab9Fragment();
                break;
            default:
                fragment = null;
        }

        return fragment;
    }

    @Override
    public final int getCount() {
        // Must match the cases in getItem; raising it without adding a case would give the pager a
        // null fragment for the new position.
        return 10;
    }


}
