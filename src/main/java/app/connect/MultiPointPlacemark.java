package app.connect;

import java.util.ArrayList;

/**
 * A placemark made of an ordered list of points; each point is held as a waypoint, nameless for
 * tracks and areas. As a DataTable its rows are the points and its columns lon, lat, elevation
 * and time.
 */
public class MultiPointPlacemark extends Placemark implements WaypointCollection, DataTable {

  final ArrayList<Waypoint> items = new ArrayList<>();

  public MultiPointPlacemark(Metadata metadata) {
    super(metadata);
  }

  public void add(TrackPoint point) {
    items.add(new Waypoint(point, new Metadata((String) null)));
  }

  public void add(Waypoint waypoint) {
    items.add(waypoint);
  }

  public ArrayList<TrackPoint> getPoints() {
    ArrayList<TrackPoint> points = new ArrayList<>();
    for (Waypoint item : items) {
      points.add(item.getPoint());
    }
    return points;
  }

  public int getPointCount() {
    return items.size();
  }

  public TrackPoint getPoint(int index) {
    return items.get(index).getPoint();
  }

  public Waypoint getWaypoint(int index) {
    return items.get(index);
  }

  @Override
  public ArrayList<Waypoint> getWaypoints() {
    return items;
  }

  @Override
  public TrackPoint getLocation() {
    return items.isEmpty() ? null : getPoint(0);
  }

  @Override
  public int getRowCount() {
    return items.size();
  }

  @Override
  public boolean isColumnAvailable(int column) {
    return column >= 0 && column < 4;
  }

  @Override
  public Object getValue(int column, int row) {
    TrackPoint p = getPoint(row);
    return column == 0 ? (Object) p.getX() : column == 1 ? (Object) p.getY()
        : column == 2 ? (Object) p.elevation : (Object) p.time;
  }
}
