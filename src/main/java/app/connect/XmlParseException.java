package app.connect;

/** An XML document cannot be read. */
public class XmlParseException extends Exception {

  public XmlParseException(String message) {
    super(message);
  }
}
