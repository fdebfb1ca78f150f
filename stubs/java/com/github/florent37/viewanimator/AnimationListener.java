// Stand-in for ViewAnimator (com.github.florent37.viewanimator): start/stop callbacks of an animation.
package com.github.florent37.viewanimator;

public class AnimationListener {

    public interface Start {
        void onStart();
    }

    public interface Stop {
        void onStop();
    }
}
