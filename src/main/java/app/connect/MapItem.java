package app.connect;

/** A map the app lists or shows. */
public interface MapItem {

  String getPath();

  String getTitle();
}
