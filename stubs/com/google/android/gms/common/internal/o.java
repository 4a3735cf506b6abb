// Stand-in for com.google.android.gms.common.internal.o, written from this app's calls. The ad service is not rebuilt: nothing loads or shows.
package com.google.android.gms.common.internal;

/** Preconditions. */
public final class o {

    /** checkNotNull. */
    public static <T> T a(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
