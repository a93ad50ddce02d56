package app.connect;

/** The clipboards of an explorer page; folders are cut to the folder clipboard. */
public class Clipboards {

  private final Clipboard folders = new Clipboard();

  public Clipboard getFolderClipboard() {
    return folders;
  }

  /** Holds the last entry cut to it. */
  public static class Clipboard {

    private ClipboardEntry entry;

    public void setEntry(ClipboardEntry entry) {
      this.entry = entry;
    }
  }
}
