package app.connect;

/**
 * The static Drawable helpers of DrawableLollipop, under the name used for mirroring.
 */
class DrawableMirroring extends DrawableLollipop {
}
