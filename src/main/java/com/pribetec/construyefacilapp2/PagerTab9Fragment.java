package com.pribetec.construyefacilapp2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// Page 9: more about the developer; its layout shows the masAcercaDesarrollador text.
public final class PagerTab9Fragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pagertab9, container, false);
    }
}
