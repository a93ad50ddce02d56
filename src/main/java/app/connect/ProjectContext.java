package app.connect;

/** The project imported shapes go into: the folder its archives are written to. */
public class ProjectContext {

  final FolderNode folder;

  public ProjectContext(FolderNode folder) {
    this.folder = folder;
  }
}
