/*
 * Replaces the viewer's lines with one per waypoint of a multi-point placemark, showing its name
 * and formatted position; the inherited createView displays them.
 */
package app.connect;

import java.util.ArrayList;

/** A page listing the points of a set or track, with each waypoint's name. */
public class PlacemarkListViewer extends PlacemarkViewer {

  PlacemarkListViewer(PlacemarkStorage storage, Placemark placemark, Converter converter) {
    super(storage, placemark, converter);
  }

  public static PlacemarkListViewer create(PlacemarkStorage storage, Placemark placemark,
      Converter converter) {
    return new PlacemarkListViewer(storage, placemark, converter);
  }

  @Override
  ArrayList<String> lines() {
    ArrayList<String> lines = new ArrayList<>();
    // The placemark must be multi-point; an unnamed waypoint yields a line starting with a space.
    for (Waypoint item : ((MultiPointPlacemark) placemark).getWaypoints()) {
      lines.add(item.getMetadata().getNameOrDefault("") + " " + converter.format(item.getPoint()));
    }
    return lines;
  }
}
