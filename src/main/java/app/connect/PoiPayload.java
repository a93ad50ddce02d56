package app.connect;

/** The data of a point of interest as it is sent to the server; null deletes the point. */
public class PoiPayload {

  public final byte[] data;

  public PoiPayload(byte[] data) {
    this.data = data;
  }
}
