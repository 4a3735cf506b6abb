/*
 * Restarts the fragment's animatorSet each time an animation it listens to ends. When attached to
 * that same set, this makes the animation replay in a loop.
 */
package com.pribetec.construyefacilapp2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class MixCalcAnimationListener extends AnimatorListenerAdapter {
    final MixCalculatorFragment fragment;

    MixCalcAnimationListener(MixCalculatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.fragment.animatorSet.start();
    }
}
