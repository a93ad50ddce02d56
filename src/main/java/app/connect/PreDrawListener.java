/*
 * One-shot pre-draw hook: it stores a view together with transition arguments and, just before
 * that view's next draw, unregisters itself and passes those arguments to
 * TransitionOwner.excludeContainer.
 */
package app.connect;

import android.view.View;
import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final TransitionOwner owner;
    final View view;
    final TransitionState transition;
    final int index;
    final Object payload;

    PreDrawListener(TransitionOwner owner, View view, TransitionState transition, int index, Object payload) {
        this.owner = owner;
        this.view = view;
        this.transition = transition;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public boolean onPreDraw() {
        // The listener is removed first so the call happens only once; returning true lets the
        // current draw pass go ahead.
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        TransitionOwner.excludeContainer(owner, transition, index, payload);
        return true;
    }
}
