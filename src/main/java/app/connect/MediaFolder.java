package app.connect;

/** The folder of a media asset; its path ends with "/". */
public interface MediaFolder {
  String getPath();
}
