package app.connect;

/** An XML document breaks the XML syntax. */
public class XmlSyntaxException extends Exception {

  public XmlSyntaxException(String message) {
    super(message);
  }
}
