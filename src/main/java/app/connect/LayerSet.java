package app.connect;

/** The layers a map offers the view: which set and with which flags it is shown. */
public class LayerSet {

  final FileMap map;
  final int set;
  final int flags;

  private LayerSet(FileMap map, int set, int flags) {
    this.map = map;
    this.set = set;
    this.flags = flags;
  }

  public static LayerSet create(FileMap map, int set, int flags) {
    return new LayerSet(map, set, flags);
  }
}
