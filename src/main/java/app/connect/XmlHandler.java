package app.connect;

import java.io.IOException;

/** Receives the elements of an XML document as they start and end. */
public interface XmlHandler {
  void start(String name, Attributes attributes) throws IOException;

  void end(String name) throws IOException;
}
