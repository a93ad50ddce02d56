package app.connect;

/**
 * State of one running transition, handed back to its owner at the first pre-draw.
 */
class TransitionState {
}
