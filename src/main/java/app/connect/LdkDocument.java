package app.connect;

import java.io.File;
import java.io.IOException;

/**
 * A landmark archive being built from imported shapes: one layer, and properties describing the
 * source. save writes each shape as a landmark file: points as .wpt, multi-points as .set, lines
 * as .trk and each outer polygon ring, with its holes, as .are; the properties go into the
 * "properties" file (ParamCodec).
 */
public class LdkDocument {

  final File file;
  private final ParamMap properties = new ParamMap();
  private final Layer layer = new Layer();

  LdkDocument(File file) {
    this.file = file;
  }

  public ParamMap getProperties() {
    return properties;
  }

  public Layer getLayer() {
    return layer;
  }

  /** Writes the archive; returns the number of landmark files in it. */
  int save() throws IOException {
    LdkWriter writer = new LdkWriter(file, AppInfo.current.getVersionCode());
    int count = 0;
    try {
      writer.add("properties", ParamCodec.encode(properties));
      for (Object shape : layer.shapes) {
        if (shape instanceof Polygon) {
          Polygon polygon = (Polygon) shape;
          for (PolygonRing outer : polygon.getRings()) {
            Area area = new Area(new Metadata(polygon.getAttributes()));
            for (GeoPoint point : ((Ring) outer).points) {
              area.add(point);
            }
            area.holes.addAll(((Ring) outer).innerRings);
            writer.add(++count + ".are", area);
          }
        } else {
          String extension = shape instanceof Waypoint ? ".wpt" : shape instanceof Track ? ".trk" : ".set";
          writer.add(++count + extension, (Placemark) shape);
        }
      }
    } finally {
      writer.close();
      layer.close();
    }
    return count;
  }
}
