package app.connect;

/** The kind of place a geocode stands for. */
public enum GeocodeKind {
  DEFAULT
}
