package app.connect;

/** Makes the projection named by a map file; each map is shown in its own projected plane. */
public class ProjectionFactory {

  /** The coordinate system a .prj file's WKT describes. */
  public static CoordinateSystem fromWkt(String name, String wkt) throws ProjectionException {
    return CoordinateSystem.fromWkt(name, wkt);
  }

  /** A projection that keeps the projected coordinates as they are, labelled with its name. */
  public static Projection create(final String name, final String geoid) {
    return new Projection() {
      @Override
      public Coordinate project(double x, double y, Coordinate out) {
        return out.set(x, y);
      }

      @Override
      public String getName() {
        return name;
      }

      @Override
      public String getGeoid() {
        return geoid;
      }
    };
  }
}
