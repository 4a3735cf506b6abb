package com.pribetec.construyefacilapp2;

import android.support.v4.app.f;
import android.support.v4.app.k;
import android.support.v4.app.p;

import com.pribetec.construyefacilapp2.tabs.PagerTab0Fragment;
import com.pribetec.construyefacilapp2.tabs.PagerTab3Fragment;
import com.pribetec.construyefacilapp2.tabs.PagerTab7Fragment;
import com.pribetec.construyefacilapp2.tabs.PagerTab8Fragment;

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
                fragment = (f)(new PagerTab0Fragment());
                break;
            case 1:
                fragment = (f)(new BrickCalculatorFragment());
                break;
            case 2:
                fragment = (f)(new ConcreteCalcFragment());
                break;
            case 3:
                fragment = (f)(new PagerTab3Fragment());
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
                fragment = (f)(new PagerTab7Fragment());
                break;
            case 8:
                fragment = (f)(new PagerTab8Fragment());
                break;
            case 9:
                fragment = (f)(new PagerTab9Fragment());
                break;
            default:
                fragment = null;
        }

        return fragment;
    }


}
