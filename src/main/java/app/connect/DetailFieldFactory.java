package app.connect;

/** Makes the special fields of a details dialog. */
public class DetailFieldFactory {

  public static DetailFields createPositionField(PositionFormatter format, TrackPoint position,
      boolean editable) {
    return new DetailFields("position", format.format(position), editable);
  }
}
