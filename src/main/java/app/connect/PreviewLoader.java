package app.connect;

/** Loads a sample of an import's table fields, so the user can assign them. */
public abstract class PreviewLoader {
  public abstract FieldPreview loadPreview(ImportConfig config);
}
