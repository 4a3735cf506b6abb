package com.pribetec.construyefacilapp2;

import android.support.v4.app.f;
import android.support.v4.app.k;
import android.support.v4.app.p;

import app.jalrarex.JalraRexFragment;
import app.jalrarex.MainMenuFragment;
import app.jalrarex.SlumpFragment;
import app.jalrarex.UnitSettingsFragment;

// Create fragment based on tab number

final class SectionsPagerAdapter extends p {

    public SectionsPagerAdapter(k manager) {
        super(manager);
    }

    /**
     * Positions 0–9 each get a new fragment instance on every call. Any other position returns
     * null, so the pager must request no more than ten pages.
     */
    @Override
    public final f a(int position) {
        f fragment;
        switch(position) {
            case 0:
                fragment = (f)(new MainMenuFragment());
                break;
            case 1:
                fragment = (f)(new BrickCalculatorFragment());
                break;
            case 2:
                fragment = (f)(new ConcreteCalcFragment());
                break;
            case 3:
                fragment = (f)(new SlumpFragment());
                break;
            case 4:
                fragment = (f)(new MixCalculatorFragment());
                break;
            case 5:
                fragment = (f)(new SpliceFragment());
                break;
            case 6:
                fragment = (f)(new AidsFragment());
                break;
            case 7:
                fragment = (f)(new JalraRexFragment());
                break;
            case 8:
                fragment = (f)(new UnitSettingsFragment());
                break;
            case 9:
                fragment = (f)(new PagerTab9Fragment());
                break;
            default:
                fragment = null;
        }

        return fragment;
    }

    @Override
    public final int getCount() {
        return 10;
    }


}
