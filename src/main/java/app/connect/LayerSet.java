package app.connect;

/** The layers a map offers the view; nothing reads the set and flags it is made with. */
public class LayerSet {

  public static LayerSet create(FileMap map, int set, int flags) {
    return new LayerSet();
  }
}
