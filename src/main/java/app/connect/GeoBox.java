package app.connect;

/** A longitude/latitude box a search is limited to. */
public class GeoBox {

  public double lon1;
  public double lat1;
  public double lon2;
  public double lat2;

  public GeoBox(double lon1, double lat1, double lon2, double lat2) {
    this.lon1 = lon1;
    this.lat1 = lat1;
    this.lon2 = lon2;
    this.lat2 = lat2;
  }
}
