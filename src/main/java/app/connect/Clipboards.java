package app.connect;

/** The clipboards of an explorer page; folders are cut to the folder clipboard. */
public class Clipboards {

  private final Clipboard folders = new Clipboard();

  public Clipboard getFolderClipboard() {
    return folders;
  }

  /** Takes the entries cut to it; nothing reads them back. */
  public static class Clipboard {

    public void setEntry(ClipboardEntry entry) {
    }
  }
}
