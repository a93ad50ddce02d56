package app.connect;

/** One change of a queued point action: "o" the user, "t" its time, "d" the data (null deletes). */
public class PoiActionEntry extends PoiPayload {

  final ParamMap params;

  public PoiActionEntry(ParamMap params) {
    super(params.getBytes("d"));
    this.params = params;
  }
}
