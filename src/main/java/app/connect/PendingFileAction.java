package app.connect;

/** A file waiting for upload: the folder it goes in, its record and its content. */
public class PendingFileAction {

  public final NodeRef target;
  public final FileRecord file;
  public final byte[] payload;

  PendingFileAction(NodeRef target, FileRecord file, byte[] payload) {
    this.target = target;
    this.file = file;
    this.payload = payload;
  }
}
