// Stand-in for com.google.android.gms.internal.ads.dky, written from this app's calls. The ad service is not rebuilt: nothing loads or shows.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

/** Settings proxy; every call has no effect. */
public class dky {

    public dky() {
    }

    public void a(li listener) {
    }

    public void a() {
    }

    /** Declares RemoteException, which the app's start-up block catches. */
    public void a(String appId, ObjectWrapper callback) throws RemoteException {
    }
}
