package app.connect;

/** A folder a browser offers, with its title and the source that opens it. */
public class BrowserEntry {

  public final String title;
  public final FolderNode folder;
  public final BrowserSource source;

  public BrowserEntry(String title, FolderNode folder, BrowserSource source) {
    this.title = title;
    this.folder = folder;
    this.source = source;
  }
}
