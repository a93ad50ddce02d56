package app.connect;

/**
 * The layout params presets, under the name some screens use.
 */
public class Layouts extends LayoutPresets {
}
