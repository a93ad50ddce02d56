package app.connect;

/** The app-wide state the placemark actions share: the display format. */
public class AppSession {

  private final Converter converter = new Converter();

  public Converter getConverter() {
    return converter;
  }
}
