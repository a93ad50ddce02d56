package app.connect;

/** A MenuController under the name the account menu's controller implements. */
public interface MenuLifecycle extends MenuController {
}
