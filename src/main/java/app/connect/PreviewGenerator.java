package app.connect;

/** The thumbnail maker of one map. */
public abstract class PreviewGenerator implements PreviewTask {

  protected final FileMap map;

  public PreviewGenerator(FileMap map) {
    this.map = map;
  }
}
