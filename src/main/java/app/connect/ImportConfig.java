package app.connect;

/** Import options: where each DBF field goes, the DBF text encoding, and elevation handling. */
public class ImportConfig {

  public FieldAssignment[] assignments;
  /** dBASE files carry no encoding of their own; Latin-1 reads every byte. */
  public String charsetName = "ISO-8859-1";

  public void setElevation(GeoPoint point, float elevation) {
    point.elevation = elevation;
  }
}
