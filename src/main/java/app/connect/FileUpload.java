package app.connect;

/** The server's reply to a new file: under "f" the stored file record. */
public class FileUpload extends TaskResult {

  public FileUpload(ParamMap params) {
    super(params);
  }
}
