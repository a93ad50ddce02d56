package app.connect;

import java.util.ArrayList;

/** Lists the folders a browser offers: the root folders and, unless rootOnly, their subfolders. */
public class FolderBrowserBuilder {

  private final FolderNode[] roots;
  private final boolean rootOnly;

  /** storage is the device storage the roots are on. */
  public FolderBrowserBuilder(Object storage, FolderNode[] roots, boolean rootOnly) {
    this.roots = roots;
    this.rootOnly = rootOnly;
  }

  public BrowserEntry[] build(BrowserContext context, BrowserSource source, String title) {
    ArrayList<BrowserEntry> entries = new ArrayList<>();
    for (FolderNode root : roots) {
      entries.add(new BrowserEntry(title, root, source));
      if (!rootOnly) {
        for (Object sub : root.listSubfolders()) {
          entries.add(new BrowserEntry(title + " / " + ((FolderNode) sub).getName(), (FolderNode) sub, source));
        }
      }
    }
    return entries.toArray(new BrowserEntry[0]);
  }
}
