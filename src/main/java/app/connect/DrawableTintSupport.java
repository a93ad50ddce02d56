package app.connect;

/**
 * The static Drawable helpers of DrawableLollipop, under the name used for tint preparation.
 */
class DrawableTintSupport extends DrawableLollipop {
}
