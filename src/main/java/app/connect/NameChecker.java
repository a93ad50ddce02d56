package app.connect;

/** Cleans a placemark's name: trims it, and a name left blank becomes none (the default name). */
public class NameChecker {

  public static void validate(Placemark placemark) {
    String name = placemark.getMetadata().getName();
    if (name != null) {
      placemark.getMetadata().setName(StringUtil.trimToNull(name));
    }
  }
}
