package app.connect;

import java.nio.charset.StandardCharsets;

/** An HTTP answer: the connection (for its headers) and the body. */
public class HttpResult {

  public final java.net.HttpURLConnection connection;
  private final byte[] body;

  HttpResult(java.net.HttpURLConnection connection, byte[] body) {
    this.connection = connection;
    this.body = body;
  }

  public byte[] getBytes() {
    return body;
  }

  public String getText() {
    return new String(body, StandardCharsets.UTF_8);
  }
}
