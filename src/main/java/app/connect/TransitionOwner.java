package app.connect;

import android.transition.Transition;

/**
 * Owner of transitions; after the entering views are laid out it excludes the container from the
 * running transition.
 */
class TransitionOwner {

  /** Pre-draw step: excludes the view with id containerId from the transition. */
  static void excludeContainer(TransitionOwner owner, TransitionState state, int containerId,
      Object transition) {
    ((Transition) transition).excludeTarget(containerId, true);
  }
}
