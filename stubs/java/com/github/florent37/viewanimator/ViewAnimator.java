// Stand-in for ViewAnimator (com.github.florent37.viewanimator): property animations of one view played together.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {
    private final AnimatorSet set;

    private ViewAnimator(AnimatorSet set) {
        this.set = set;
    }

    public static AnimationBuilder animate(View view) {
        return new AnimationBuilder(view);
    }

    public void cancel() {
        set.cancel();
    }

    public static class AnimationBuilder {
        private final View view;
        private final List<Animator> animators = new ArrayList<>();
        private long duration = 300;
        private boolean dp;
        private AnimationListener.Start start;
        private AnimationListener.Stop stop;

        AnimationBuilder(View view) {
            this.view = view;
        }

        public AnimationBuilder duration(long duration) {
            this.duration = duration;
            return this;
        }

        /** Values given after this call are in dp. */
        public AnimationBuilder dp() {
            dp = true;
            return this;
        }

        public AnimationBuilder translationY(float... y) {
            if (dp) {
                float density = view.getResources().getDisplayMetrics().density;
                for (int i = 0; i < y.length; i++) {
                    y[i] *= density;
                }
            }
            animators.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, y));
            return this;
        }

        public AnimationBuilder rotation(float... rotation) {
            animators.add(ObjectAnimator.ofFloat(view, View.ROTATION, rotation));
            return this;
        }

        public AnimationBuilder onStart(AnimationListener.Start start) {
            this.start = start;
            return this;
        }

        public AnimationBuilder onStop(AnimationListener.Stop stop) {
            this.stop = stop;
            return this;
        }

        public ViewAnimator start() {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animators);
            set.setDuration(duration);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (start != null) start.onStart();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (stop != null) stop.onStop();
                }
            });
            set.start();
            return new ViewAnimator(set);
        }
    }
}
