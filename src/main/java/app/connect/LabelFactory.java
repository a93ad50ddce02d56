package app.connect;

/**
 * The view builder, under the name some screens use; ViewFactory is the one implementation.
 */
public class LabelFactory extends ViewFactory {
}
