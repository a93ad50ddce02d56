package app.connect;

/** The session's format for the position field of the details dialog. */
public class PositionFormatter extends Converter {

  public PositionFormatter(AppSession session) {
  }
}
