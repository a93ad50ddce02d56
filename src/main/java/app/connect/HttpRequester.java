package app.connect;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** Runs HTTP requests, blocking: a GET, or a POST when the request has a body. */
public class HttpRequester {

  /** Sends the request and reads the whole answer; a status of 400 or more throws IOException. */
  public HttpResult execute(WebRequest request) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
    connection.setConnectTimeout(15000);
    connection.setReadTimeout(30000);
    for (Map.Entry<String, String> header : request.headers.entrySet()) {
      connection.setRequestProperty(header.getKey(), header.getValue());
    }
    if (request.body != null) {
      connection.setDoOutput(true);
      try (OutputStream out = connection.getOutputStream()) {
        out.write(request.body);
      }
    }
    if (connection.getResponseCode() >= 400) {
      throw new IOException("HTTP " + connection.getResponseCode() + " from " + request.url);
    }
    try (InputStream in = connection.getInputStream()) {
      return new HttpResult(connection, in.readAllBytes());
    }
  }
}
