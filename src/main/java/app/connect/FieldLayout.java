package app.connect;

/**
 * The layout params presets, under the name some screens use.
 */
public class FieldLayout extends LayoutPresets {
}
