package app.connect;

/** What an imported table field becomes: nothing, the placemark's name, or a property. */
public enum FieldAssignment {
  NONE, NAME, PROPERTY
}
