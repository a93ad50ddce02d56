package app.connect;

/** Menu group ids under the name the placemark actions use. */
public class MenuGroups extends MenuIds {
}
