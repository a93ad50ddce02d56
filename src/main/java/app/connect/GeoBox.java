package app.connect;

/** A longitude/latitude box a search is limited to. */
public class GeoBox {

  public double lon1;
  public double lat1;
  public double lon2;
  public double lat2;
}
