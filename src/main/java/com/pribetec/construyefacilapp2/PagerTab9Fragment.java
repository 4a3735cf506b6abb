package com.pribetec.construyefacilapp2;

import android.support.v4.app.f;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// Page 9: more about the developer; its layout shows the masAcercaDesarrollador text.
public final class PagerTab9Fragment extends f {
    @Override
    public final View a(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_pagertab9, container, false);
    }
}
