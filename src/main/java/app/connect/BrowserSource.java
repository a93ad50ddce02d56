package app.connect;

/** Offers the folders an explorer may browse to, and opens them. */
public interface BrowserSource {

  BrowserEntry[] createFileBrowser(BrowserContext browserContext);

  boolean acceptsFolder(FolderNode folder);

  void setFolder(FolderNode folder);
}
