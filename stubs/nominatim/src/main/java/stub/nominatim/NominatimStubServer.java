// A stand-in for the Nominatim place search service, for local runs and tests: a small HTTP server
// (com.sun.net.httpserver) that searches a few places it keeps and answers in Nominatim's JSON form.
package stub.nominatim;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Answers {@code GET /search?q=...&format=json[&limit=n][&viewbox=lon1,lat1,lon2,lat2]} with a JSON
 * array of {@code {"lat":"..","lon":"..","display_name":".."}}, one per kept place whose name holds
 * every word of the query (ignoring case) and, with a viewbox, that lies inside it.
 */
public final class NominatimStubServer {

  /** The places it knows: name, latitude, longitude. */
  static final String[][] PLACES = {
    {"Chamonix-Mont-Blanc, Haute-Savoie, Auvergne-Rhône-Alpes, France", "45.9237", "6.8694"},
    {"Mont Blanc, Haute-Savoie, France", "45.8326", "6.8652"},
    {"Grenoble, Isère, Auvergne-Rhône-Alpes, France", "45.1885", "5.7245"},
    {"Zermatt, Valais, Switzerland", "46.0207", "7.7491"},
    {"Matterhorn, Valais, Switzerland", "45.9763", "7.6586"},
    {"Innsbruck, Tyrol, Austria", "47.2692", "11.4041"},
  };

  /** Starts the server on 127.0.0.1 at the port (0: a free one); stop it with stop(0). */
  public static HttpServer start(int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/search", NominatimStubServer::search);
    server.start();
    return server;
  }

  public static void main(String[] args) throws IOException {
    HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    System.out.println("Nominatim stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/search");
  }

  private static void search(HttpExchange exchange) throws IOException {
    Map<String, String> query = new HashMap<>();
    String raw = exchange.getRequestURI().getRawQuery();
    for (String pair : raw == null ? new String[0] : raw.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    String[] words = query.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
    String[] box = query.containsKey("viewbox") ? query.get("viewbox").split(",") : null;
    int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
    StringBuilder json = new StringBuilder("[");
    int count = 0;
    for (String[] place : PLACES) {
      if (count < limit && matches(place, words, box)) {
        json.append(count++ > 0 ? "," : "").append("{\"lat\":\"").append(place[1])
            .append("\",\"lon\":\"").append(place[2]).append("\",\"display_name\":\"")
            .append(place[0].replace("\\", "\\\\").replace("\"", "\\\"")).append("\"}");
      }
    }
    byte[] body = json.append(']').toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  private static boolean matches(String[] place, String[] words, String[] box) {
    String name = place[0].toLowerCase(Locale.ROOT);
    for (String word : words) {
      if (!name.contains(word)) {
        return false;
      }
    }
    if (box == null) {
      return true;
    }
    double lat = Double.parseDouble(place[1]);
    double lon = Double.parseDouble(place[2]);
    double lon1 = Double.parseDouble(box[0]);
    double lat1 = Double.parseDouble(box[1]);
    double lon2 = Double.parseDouble(box[2]);
    double lat2 = Double.parseDouble(box[3]);
    return lon >= Math.min(lon1, lon2) && lon <= Math.max(lon1, lon2)
        && lat >= Math.min(lat1, lat2) && lat <= Math.max(lat1, lat2);
  }
}
