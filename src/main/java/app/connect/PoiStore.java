package app.connect;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

/**
 * The points of interest of one folder (a profile) as last fetched from the server, with the
 * server time of that fetch, and the point changes waiting for upload; kept in a file of the
 * account's folder.
 */
public class PoiStore implements PoiListener {

  final long folderId;
  private final File file;
  /** The server's encoded points by id. */
  private final LinkedHashMap<Long, byte[]> pois = new LinkedHashMap<>();
  private final ArrayList<PoiAction> actions = new ArrayList<>();
  private long fetchTime;

  public PoiStore(ConnectService service, long folderId)
      throws StorageException, FileNotFoundException {
    this.folderId = folderId;
    this.file = new File(service.getAccounts().getInstanceKey(), "ldks/pois" + folderId + ".bin");
    if (file.exists()) {
      try {
        ParamMap state = ParamCodec.decode(Files.readAllBytes(file.toPath()));
        fetchTime = state.getLong("t", 0L);
        for (ParamMap poi : ParamCodec.decodeList(state.getBytes("p"))) {
          pois.put(new Poi(poi.getBytes("b")).id, poi.getBytes("b"));
        }
        for (ParamMap data : ParamCodec.decodeList(state.getBytes("a"))) {
          PoiAction action = new PoiAction(ParamCodec.decode(data.getBytes("k")));
          for (ParamMap entry : ParamCodec.decodeList(data.getBytes("e"))) {
            action.entries.add(new PoiActionEntry(entry));
          }
          actions.add(action);
        }
      } catch (IOException | RuntimeException e) {
        throw new StorageException(e);
      }
    }
  }

  public synchronized void close() {
    save();
  }

  /** The folder's points. */
  public synchronized ArrayList getPois(long folderId) {
    ArrayList list = new ArrayList();
    if (folderId == this.folderId) {
      for (byte[] poi : pois.values()) {
        list.add(new Poi(poi));
      }
    }
    return list;
  }

  /** The points between the corners, north-west (low x, high y) and south-east. */
  public synchronized ArrayList getPoisInArea(IntPoint se, IntPoint nw) {
    ArrayList list = new ArrayList();
    for (Object item : getPois(folderId)) {
      Poi poi = (Poi) item;
      if (poi.gridX >= nw.x && poi.gridX <= se.x && poi.gridY >= se.y && poi.gridY <= nw.y) {
        list.add(poi);
      }
    }
    return list;
  }

  /**
   * The tile's points with the queued changes applied; its time is the last fetch, or 0 while
   * changes wait for upload, so that the tile is loaded again.
   */
  public synchronized PoiTile loadTile(int tileId) {
    LinkedHashMap<Long, Poi> inTile = new LinkedHashMap<>();
    for (Object poi : getPois(folderId)) {
      inTile.put(((Poi) poi).id, (Poi) poi);
    }
    for (PoiAction action : actions) {
      Poi poi = action.getPoi();
      inTile.remove(poi.id);
      if (poi.active) {
        inTile.put(poi.id != 0 ? poi.id : -1 - inTile.size(), poi);
      }
    }
    PoiTile tile = new PoiTile(TileKeys.ZOOM, actions.isEmpty() ? fetchTime : 0L, tileId);
    for (Poi poi : inTile.values()) {
      if (TileKeys.key(poi.gridX, poi.gridY) == tileId) {
        tile.pois.add(poi);
      }
    }
    return tile;
  }

  /**
   * Queues the change; deleting a point not yet uploaded drops instead its queued create, the one
   * at that place with the point's label.
   */
  public synchronized void queueAction(PoiAction action, String label) {
    Poi poi = action.getPoi();
    if (poi.hasId() || poi.active) {
      actions.add(action);
    } else {
      for (PoiAction queued : actions) {
        Poi made = queued.getPoi();
        if (!made.hasId() && made.gridX == poi.gridX && made.gridY == poi.gridY && Objects.equals(made.label, label)) {
          actions.remove(queued);
          break;
        }
      }
    }
    save();
  }

  synchronized ArrayList<PoiAction> getActions() {
    return new ArrayList<>(actions);
  }

  synchronized void removeAction(PoiAction action) {
    actions.remove(action);
    save();
  }

  synchronized long getFetchTime() {
    return fetchTime;
  }

  /** Points from the server: all of them, or those changed since the last fetch; deleted ones go. */
  @Override
  public synchronized void onPoisLoaded(ArrayList items, boolean changesOnly, long updateTime) {
    if (!changesOnly) {
      pois.clear();
    }
    for (Object item : items) {
      Poi poi = (Poi) item;
      if (poi.active) {
        pois.put(poi.id, poi.encoded);
      } else {
        pois.remove(poi.id);
      }
    }
    fetchTime = updateTime;
    save();
  }

  private void save() {
    ArrayList<ParamMap> poiData = new ArrayList<>();
    for (byte[] poi : pois.values()) {
      ParamMap data = new ParamMap();
      data.putBytes("b", poi);
      poiData.add(data);
    }
    ArrayList<ParamMap> actionData = new ArrayList<>();
    for (PoiAction action : actions) {
      ArrayList<ParamMap> entries = new ArrayList<>();
      for (Object entry : action.entries) {
        entries.add(((PoiActionEntry) entry).params);
      }
      ParamMap data = new ParamMap();
      data.putBytes("k", ParamCodec.encode(action.key));
      data.putBytes("e", ParamCodec.encodeList(entries.toArray(new ParamMap[0])));
      actionData.add(data);
    }
    ParamMap state = new ParamMap();
    state.putLong("t", fetchTime);
    state.putBytes("p", ParamCodec.encodeList(poiData.toArray(new ParamMap[0])));
    state.putBytes("a", ParamCodec.encodeList(actionData.toArray(new ParamMap[0])));
    try {
      file.getParentFile().mkdirs();
      Files.write(file.toPath(), ParamCodec.encode(state));
    } catch (IOException e) {
      Logger.error(this, e, "save");
    }
  }
}
