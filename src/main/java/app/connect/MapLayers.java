package app.connect;

import java.util.ArrayList;

/**
 * The painters the map view shows, bottom layer first; detailsRequested is acted on with a
 * DetailsRequest for a map.
 */
public class MapLayers {

  public final EventTopic detailsRequested = new EventTopic("onDetailsRequested");
  private final ArrayList<MapPainter> painters = new ArrayList<>();

  /** Puts the painter on the layer, releasing the one it replaces; past the top it is added. */
  public synchronized void set(int layer, MapPainter painter) {
    if (layer < painters.size()) {
      painters.set(layer, painter).release();
    } else {
      painters.add(painter);
    }
  }

  public synchronized MapPainter find(MapItem map) {
    for (MapPainter painter : painters) {
      if (painter.getMapItem() == map) {
        return painter;
      }
    }
    return null;
  }

  public synchronized void remove(MapItem map) {
    MapPainter painter = find(map);
    if (painter != null) {
      painters.remove(painter);
      painter.release();
    }
  }

  public synchronized MapPainter[] getPainters() {
    return painters.toArray(new MapPainter[0]);
  }
}
