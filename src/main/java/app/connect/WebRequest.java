package app.connect;

import java.util.LinkedHashMap;

/** An HTTP request: its URL, headers and, for a POST, its body. */
public class WebRequest {

  final String url;
  final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
  byte[] body;

  public WebRequest(String url) {
    this.url = url;
  }

  public WebRequest setHeader(String name, String value) {
    headers.put(name, value);
    return this;
  }

  public WebRequest setBody(byte[] body) {
    this.body = body;
    return this;
  }
}
