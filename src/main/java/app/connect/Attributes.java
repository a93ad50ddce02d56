package app.connect;

/** The attributes of an imported shape or of an XML element. */
public class Attributes extends PropertyMap {
}
