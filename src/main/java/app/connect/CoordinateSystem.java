/*
 * Turns a .prj WKT string into a converter to WGS84 degrees. fromWkt scans the text with regular
 * expressions: the SPHEROID sets the ellipsoid, a leading GEOGCS yields the geographic kind at
 * once, and a PROJCS also yields its projection name, every PARAMETER and the last UNIT factor.
 * toWgs84 then relies on that state: param reads the parameter map, and meridian and the
 * Transverse Mercator series read a and e2.
 */
package app.connect;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A shape file's coordinate system, read from the WKT of its .prj file, which turns its
 * coordinates into WGS84 degrees: geographic (kept as they are), Mercator (on the sphere for the
 * web "auxiliary sphere" kind) or Transverse Mercator (such as UTM). Datum shifts are ignored.
 */
public class CoordinateSystem {

  /**
   * Group 1 is a quoted name and group 2 the number after its comma; the PARAMETER and UNIT
   * patterns reuse this as their tail.
   */
  private static final Pattern NUMBER = Pattern.compile("\"([^\"]*)\"\\s*,\\s*([-+0-9.eE]+)");

  private final String kind;
  private final double a;
  /**
   * The eccentricity squared, f*(2-f); it is 0 for the geographic and sphere Mercator kinds, which
   * turns every series below spherical.
   */
  private final double e2;
  /**
   * The factor of the last UNIT element; raw coordinates are multiplied by it before the false
   * origin is removed.
   */
  private final double unit;
  private final HashMap<String, Double> parameters;

  private CoordinateSystem(String kind, double a, double e2, double unit,
      HashMap<String, Double> parameters) {
    this.kind = kind;
    this.a = a;
    this.e2 = e2;
    this.unit = unit;
    this.parameters = parameters;
  }

  public static CoordinateSystem fromWkt(String name, String wkt) throws ProjectionException {
    wkt = wkt.trim();
    // WGS84 values, kept when the WKT has no SPHEROID.
    double a = 6378137;
    double f = 1 / 298.257223563;
    // This pattern allows no spaces after the commas, so a spaced SPHEROID is not matched and the
    // WGS84 defaults stay.
    Matcher spheroid = Pattern.compile("SPHEROID\\[\"[^\"]*\",([-+0-9.eE]+),([-+0-9.eE]+)").matcher(wkt);
    if (spheroid.find()) {
      a = Double.parseDouble(spheroid.group(1));
      double inverse = Double.parseDouble(spheroid.group(2));
      // An inverse flattening of 0 marks a sphere; mapping it to f = 0 avoids dividing by zero.
      f = inverse == 0 ? 0 : 1 / inverse;
    }
    if (wkt.startsWith("GEOGCS")) {
      return new CoordinateSystem("geographic", a, 0, 1, new HashMap<>());
    }
    Matcher projection = Pattern.compile("PROJECTION\\[\"([^\"]*)\"").matcher(wkt);
    if (!wkt.startsWith("PROJCS") || !projection.find()) {
      throw new ProjectionException(name + ": unknown coordinate system");
    }
    // Lower-casing makes the checks below case-blind, so "Transverse_Mercator" matches
    // "transverse_mercator".
    String kind = projection.group(1).toLowerCase(Locale.US);
    HashMap<String, Double> parameters = new HashMap<>();
    Matcher parameter = Pattern.compile("PARAMETER\\[" + NUMBER.pattern()).matcher(wkt);
    while (parameter.find()) {
      // A repeated parameter name keeps its last value.
      parameters.put(parameter.group(1).toLowerCase(Locale.US), Double.parseDouble(parameter.group(2)));
    }
    double unit = 1;
    Matcher units = Pattern.compile("UNIT\\[" + NUMBER.pattern()).matcher(wkt);
    while (units.find()) {
      unit = Double.parseDouble(units.group(2));
    }
    // The sphere kinds pass e2 = 0, so Mercator uses a sphere of radius a.
    if (kind.contains("auxiliary_sphere") || kind.contains("pseudo")) {
      return new CoordinateSystem("mercator", a, 0, unit, parameters);
    }
    if (!kind.startsWith("mercator") && !kind.equals("transverse_mercator")) {
      throw new ProjectionException(name + ": unsupported projection " + kind);
    }
    // Names such as "mercator_1sp" or "mercator_2sp" all become "mercator"; for WGS84, e2 =
    // f*(2-f) is about 0.00669.
    return new CoordinateSystem(kind.startsWith("mercator") ? "mercator" : kind, a, f * (2 - f),
        unit, parameters);
  }

  /** The WGS84 point of the given coordinates. */
  public Object toWgs84(double x, double y, GeoPoint out) {
    if (kind.equals("geographic")) {
      return new GeoPoint(x, y);
    }
    double k0 = param("scale_factor", 1);
    double lon0 = Math.toRadians(param("central_meridian", 0));
    // With a UTM false easting of 500000 and unit 1, x = 500000 becomes 0, the central meridian.
    x = x * unit - param("false_easting", 0);
    y = y * unit - param("false_northing", 0);
    double e = Math.sqrt(e2);
    if (kind.equals("mercator")) {
      // The first latitude is the spherical answer; each of the 8 passes refines it for the
      // ellipsoid, and with e = 0 the passes change nothing. For y = 0, t = 1 and lat stays 0.
      double t = Math.exp(-y / (a * k0));
      double lat = Math.PI / 2 - 2 * Math.atan(t);
      for (int i = 0; i < 8; i++) {
        double s = e * Math.sin(lat);
        lat = Math.PI / 2 - 2 * Math.atan(t * Math.pow((1 - s) / (1 + s), e / 2));
      }
      return new GeoPoint(Math.toDegrees(lon0 + x / (a * k0)), Math.toDegrees(lat));
    }
    double ep2 = e2 / (1 - e2);
    // The footpoint arc: the arc up to the latitude of origin plus the northing divided by the
    // scale factor.
    double m = meridian(Math.toRadians(param("latitude_of_origin", 0))) + y / k0;
    // mu is the rectifying latitude; the e1 series below turns it into p1, the footpoint latitude.
    double mu = m / (a * (1 - e2 / 4 - 3 * e2 * e2 / 64 - 5 * e2 * e2 * e2 / 256));
    double e1 = (1 - Math.sqrt(1 - e2)) / (1 + Math.sqrt(1 - e2));
    double p1 = mu + (3 * e1 / 2 - 27 * Math.pow(e1, 3) / 32) * Math.sin(2 * mu)
        + (21 * e1 * e1 / 16 - 55 * Math.pow(e1, 4) / 32) * Math.sin(4 * mu)
        + 151 * Math.pow(e1, 3) / 96 * Math.sin(6 * mu) + 1097 * Math.pow(e1, 4) / 512 * Math.sin(8 * mu);
    double sin = Math.sin(p1);
    double c1 = ep2 * Math.cos(p1) * Math.cos(p1);
    double t1 = Math.tan(p1) * Math.tan(p1);
    double n1 = a / Math.sqrt(1 - e2 * sin * sin);
    double r1 = a * (1 - e2) / Math.pow(1 - e2 * sin * sin, 1.5);
    double d = x / (n1 * k0);
    // Series in d, the scaled easting, give latitude and longitude; their accuracy drops as d
    // grows away from the central meridian.
    double lat = p1 - n1 * Math.tan(p1) / r1 * (d * d / 2
        - (5 + 3 * t1 + 10 * c1 - 4 * c1 * c1 - 9 * ep2) * Math.pow(d, 4) / 24
        + (61 + 90 * t1 + 298 * c1 + 45 * t1 * t1 - 252 * ep2 - 3 * c1 * c1) * Math.pow(d, 6) / 720);
    double lon = lon0 + (d - (1 + 2 * t1 + c1) * Math.pow(d, 3) / 6
        + (5 - 2 * c1 + 28 * t1 - 3 * c1 * c1 + 8 * ep2 + 24 * t1 * t1) * Math.pow(d, 5) / 120)
        / Math.cos(p1);
    return new GeoPoint(Math.toDegrees(lon), Math.toDegrees(lat));
  }

  /**
   * A missing parameter gives the fallback; for example, no scale_factor gives 1.
   */
  private double param(String key, double fallback) {
    Double value = parameters.get(key);
    return value != null ? value : fallback;
  }

  /** The meridian arc length from the equator to the latitude. */
  private double meridian(double lat) {
    // A series in e2 and the sines of multiples of lat; at lat = 0 every term is 0.
    return a * ((1 - e2 / 4 - 3 * e2 * e2 / 64 - 5 * Math.pow(e2, 3) / 256) * lat
        - (3 * e2 / 8 + 3 * e2 * e2 / 32 + 45 * Math.pow(e2, 3) / 1024) * Math.sin(2 * lat)
        + (15 * e2 * e2 / 256 + 45 * Math.pow(e2, 3) / 1024) * Math.sin(4 * lat)
        - 35 * Math.pow(e2, 3) / 3072 * Math.sin(6 * lat));
  }
}
