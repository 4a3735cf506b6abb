// Stand-in for com.google.android.gms.dynamic.ObjectWrapper, written from this app's calls. The ad service is not rebuilt: nothing loads or shows.
package com.google.android.gms.dynamic;

/** Holds an object. */
public final class ObjectWrapper {
    private final Object wrapped;

    private ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static ObjectWrapper wrap(Object object) {
        return new ObjectWrapper(object);
    }
}
