package app.connect;

/**
 * A ClickCallback for dialog buttons, under the name the dialog callers use.
 */
public interface DialogClickListener extends ClickCallback {
}
