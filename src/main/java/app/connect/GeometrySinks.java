package app.connect;

/** Makes the sinks importers put their shapes into. */
public class GeometrySinks {

  public static GeometrySink create(ProjectContext project) {
    return new GeometrySink();
  }
}
