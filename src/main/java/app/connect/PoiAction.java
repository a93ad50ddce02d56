package app.connect;

import java.util.ArrayList;

/**
 * A change of a point of interest waiting for upload: its key ("i" id, 0 for a new point, "g"/"h"
 * grid position) and its entries (PoiActionEntry), the last of which is sent.
 */
public class PoiAction {

  final ParamMap key;
  public final ArrayList entries = new ArrayList();

  public PoiAction(ParamMap key) {
    this.key = key;
  }

  PoiActionEntry getEntry() {
    return (PoiActionEntry) entries.get(entries.size() - 1);
  }

  /** The point as this change leaves it. */
  Poi getPoi() {
    byte[] data = getEntry().data;
    return new Poi(key.getLong("i", 0L), key.getInt("g", 0), key.getInt("h", 0), TileKeys.ZOOM,
        ParamCodec.decode(data).getStringValue("n"), data != null);
  }
}
