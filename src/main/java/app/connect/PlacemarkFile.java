/*
 * Reads and writes landmark XML files and ties each placemark to the file it came from. The
 * constructor sets the placemark's back reference, so load only needs to build a PlacemarkFile for
 * getFile to work afterwards. write picks the root type from the placemark's class and emits
 * metadata, points, named waypoints and area rings in turn; the nested Reader rebuilds them from
 * tokenizer events, creating objects on element starts and attaching finished waypoints on their
 * ends.
 */
package app.connect;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.Map;

/**
 * A placemark and the landmark file it is stored in. Landmark files are XML:
 * {@code <landmark type="waypoint|set|route|track|area">} holding {@code <meta k v/>} properties,
 * {@code <pt lon lat [ele time acc bat seg]/>} points, {@code <wpt>} waypoints (meta and one pt)
 * and, for areas, {@code <ring>} holes of points.
 */
public class PlacemarkFile {

  final FileEntry file;
  final Placemark content;
  /** The .ldk archive the file was unpacked from, or null. */
  File archive;

  public PlacemarkFile(FileEntry file, Placemark content) {
    this.file = file;
    this.content = content;
    // Back reference that Placemark.getFile returns.
    content.file = this;
  }

  public Placemark getContent() {
    return content;
  }

  public WaypointFolder getFolder() {
    return new WaypointFolder(new Directory(file.getParentFile()));
  }

  public void save() throws IOException {
    try (Writer writer = FileStreams.openWriter(file)) {
      write(content, writer);
    }
  }

  public static boolean isLandmark(String fileName) {
    // Matches on the extension alone and case-sensitively: "home.wpt" passes, while "home.wpt.bak"
    // and "HOME.WPT" do not.
    return fileName.matches(".*\\.(wpt|set|rte|trk|are)$");
  }

  /** Reads a landmark file; the placemark comes back attached to it. */
  public static Placemark load(File file) throws IOException {
    Placemark placemark;
    try (InputStream in = new FileInputStream(file)) {
      Reader reader = new Reader();
      new XmlTokenizer(in, "UTF-8").read(reader);
      placemark = reader.result;
    } catch (XmlParseException | XmlSyntaxException | NumberFormatException | NullPointerException e) {
      // A bad or missing number (lon="six", no lat) is a bad file too.
      throw new FormatException(file + ": " + e.getMessage());
    }
    // Null when the file has no landmark element, or when a waypoint landmark has no point to
    // build it from.
    if (placemark == null) {
      throw new FormatException(file + ": no landmark");
    }
    new PlacemarkFile(new FileEntry(file), placemark);
    return placemark;
  }

  public static void write(Placemark p, Writer w) throws IOException {
    // Any placemark that is not a waypoint, set, route or track is written as an area.
    String type = p instanceof Waypoint ? "waypoint" : p instanceof WaypointSet ? "set"
        : p instanceof Route ? "route" : p instanceof Track ? "track" : "area";
    w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<landmark type=\"" + type + "\">\n");
    writeMeta(p.getMetadata(), w);
    if (p instanceof Waypoint) {
      writePoint(((Waypoint) p).getPoint(), w);
    } else {
      // Sets and routes keep each item's name and properties in a wpt element; tracks and areas
      // write bare points.
      boolean named = p instanceof WaypointSet || p instanceof Route;
      for (Waypoint item : ((MultiPointPlacemark) p).getWaypoints()) {
        if (named) {
          writeWaypoint(item, w);
        } else {
          writePoint(item.getPoint(), w);
        }
      }
    }
    // A track's own waypoints follow its points as wpt elements; Reader sends them back to the
    // track's waypoint set.
    if (p instanceof Track) {
      for (Waypoint item : ((Track) p).getWaypointSet().getWaypoints()) {
        writeWaypoint(item, w);
      }
    }
    if (p instanceof Area) {
      for (Ring ring : ((Area) p).holes) {
        w.write("<ring>\n");
        for (GeoPoint point : ring.points) {
          writePoint(point, w);
        }
        w.write("</ring>\n");
      }
    }
    w.write("</landmark>\n");
  }

  private static void writeWaypoint(Waypoint waypoint, Writer w) throws IOException {
    w.write("<wpt>\n");
    writeMeta(waypoint.getMetadata(), w);
    writePoint(waypoint.getPoint(), w);
    w.write("</wpt>\n");
  }

  private static void writeMeta(Metadata meta, Writer w) throws IOException {
    for (Map.Entry<String, Object> e : meta.entrySet()) {
      w.write("<meta k=\"" + escape(e.getKey()) + "\" v=\"" + escape(String.valueOf(e.getValue()))
          + "\"/>\n");
    }
  }

  /**
   * Optional attributes are written only when present, and seg only for a segment start, which
   * Reader restores from the attribute's presence alone.
   */
  private static void writePoint(TrackPoint p, Writer w) throws IOException {
    w.write("<pt lon=\"" + p.getX() + "\" lat=\"" + p.getY() + "\""
        + (p.hasElevation() ? " ele=\"" + p.elevation + "\"" : "")
        + (p.hasTime() ? " time=\"" + p.time + "\"" : "")
        + (p.hasAccuracy() ? " acc=\"" + p.accuracy + "\"" : "")
        + (p.hasBattery() ? " bat=\"" + p.battery + "\"" : "")
        + (p.segmentStart ? " seg=\"1\"" : "") + "/>\n");
  }

  /**
   * The ampersand is replaced first; done later, it would turn the "&lt;" made from "a<b" into
   * "&amp;lt;".
   */
  private static String escape(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;");
  }

  /** Builds the placemark from the elements of a landmark file. */
  static class Reader extends ElementStack {
    Placemark result;
    private Metadata meta;
    /**
     * Non-null only between a wpt start and its end, so meta elements inside a waypoint go to it
     * instead of to the landmark.
     */
    private Metadata waypointMeta;
    private Waypoint waypoint;
    private Ring ring;

    @Override
    protected void handleStart(String tag, Attributes a) throws IOException {
      switch (tag) {
        case "landmark":
          String type = a.getString("type");
          // The landmark's own metadata; a waypoint type, or any unknown one, leaves result null
          // until the first pt.
          meta = new Metadata((String) null);
          result = "set".equals(type) ? new WaypointSet(meta) : "route".equals(type)
              ? new Route(meta) : "track".equals(type) ? new Track(meta)
              : "area".equals(type) ? new Area(meta) : null;
          break;
        case "meta":
          (waypointMeta != null ? waypointMeta : meta).put(a.getString("k"), a.getString("v"));
          break;
        case "wpt":
          waypointMeta = new Metadata((String) null);
          break;
        case "ring":
          ring = new Ring();
          ((Area) result).holes.add(ring);
          break;
        case "pt":
          GeoPoint p = point(a);
          // A point goes to the open ring, to the current waypoint, to a new waypoint landmark
          // while no result exists yet, or onto the multi-point placemark.
          if ("ring".equals(parentName())) {
            ring.addPoint(p);
          } else if ("wpt".equals(parentName())) {
            waypoint = new Waypoint((TrackPoint) p, waypointMeta);
          } else if (result == null) {
            result = new Waypoint((TrackPoint) p, meta);
          } else {
            ((MultiPointPlacemark) result).add(p);
          }
          break;
        default:
      }
    }

    @Override
    protected void handleEnd(String tag) {
      if ("wpt".equals(tag)) {
        // A track's waypoints belong to its waypoint set; for sets and routes they join the
        // placemark itself.
        MultiPointPlacemark owner = result instanceof Track
            ? ((Track) result).getWaypointSet() : (MultiPointPlacemark) result;
        owner.add(waypoint);
        waypointMeta = null;
      }
    }

    private static GeoPoint point(Attributes a) {
      GeoPoint p = new GeoPoint(Double.parseDouble(a.getString("lon")),
          Double.parseDouble(a.getString("lat")));
      if (a.has("ele")) {
        p.elevation = Float.parseFloat(a.getString("ele"));
      }
      if (a.has("time")) {
        p.time = Long.parseLong(a.getString("time"));
      }
      if (a.has("acc")) {
        p.accuracy = Float.parseFloat(a.getString("acc"));
      }
      if (a.has("bat")) {
        p.battery = Integer.parseInt(a.getString("bat"));
      }
      p.segmentStart = a.has("seg");
      return p;
    }
  }
}
