/*
 * Serves point tiles from an in-memory cache backed by a PoiStore opened for one folder, and
 * offers tile reloads to the session's task runner as a task source. getTile returns a cached
 * tile, or loads it from the store; a tile older than a day is then queued for a background
 * PoiTileLoader while the loaded copy is returned at once. The runner polls getPriority and
 * getTask, and getTile and cancelPendingTasks take the runner's lock when they touch pendingTasks.
 * Saving and deleting points run behind progress dialogs and evict the affected tile. close
 * detaches from the runner and closes the store.
 */
package app.connect;

import android.text.format.DateUtils;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class PoiTileManager implements Releasable, TaskSource {
    private final ConnectService service;
    final PoiStore store;

    /**
     * Maps a tile key to its PoiTile; every access locks the cache object itself.
     */
    final NamedCache tileCache = new NamedCache("LdksPoisTiles");

    private final TaskRunner taskRunner;
    /**
     * Loaders waiting for the runner. The list is created on first need, so it stays null until a
     * reload is queued.
     */
    private ArrayList pendingTasks = null;

    public PoiTileManager(ConnectService service, long folderId)
            throws StorageException, FileNotFoundException {
        this.service = service;
        this.store = new PoiStore(service, folderId);
        this.taskRunner = this.service.getSession().getSession().getTaskRunner();
        // From here until close, the runner treats this manager as one of its task sources.
        this.taskRunner.addSource(this);
    }

    @Override
    public void close() {
        this.taskRunner.removeSource(this);
        this.store.close();
    }

    /**
     * Cancels each queued loader and empties the list. A loader already handed out by getTask is
     * no longer in the list and is not cancelled.
     */
    public void cancelPendingTasks() {
        synchronized (this.taskRunner.getLock()) {
            if (this.pendingTasks != null) {
                for (PoiTileLoader loader : (ArrayList<PoiTileLoader>) this.pendingTasks) {
                    loader.cancel();
                }
                this.pendingTasks.clear();
            }
        }
    }

    public ArrayList getPois(long folderId) {
        return this.store.getPois(folderId);
    }

    public void savePoi(BaseActivity context, Poi item, ParamMap dataMap, BackgroundTask doneTask) {
        ProgressDialog updater = new ProgressDialog(context, Texts.get(StringIds.landmarks_ldks_create_poi_title), "LdksPoiUpdater");
        updater.startThen(new PoiCreateCallback(this, item, dataMap), doneTask);
    }

    public void deletePoi(BaseActivity context, Poi item, BackgroundTask doneTask) {
        ProgressDialog updater = new ProgressDialog(context, Texts.get(StringIds.landmarks_ldks_create_poi_title), "LdksPoiDeleter");
        updater.startThen(new PoiDeleteCallback(this, item), doneTask);
    }

    /**
     * The key is the point's id and grid position. The single entry carries the session user id, a
     * timestamp of Long.MAX_VALUE and the data bytes, which may be null.
     */
    PoiAction createAction(Poi item, byte[] dataBytes) {
        ParamMap keyMap = new ParamMap();
        keyMap.put("i", item.id);
        keyMap.put("g", item.gridX);
        keyMap.put("h", item.gridY);
        PoiAction actionRec = new PoiAction(keyMap);
        ParamMap entryMap = new ParamMap();
        entryMap.put("o", this.service.getSession().getUserId());
        entryMap.put("t", Long.MAX_VALUE);
        entryMap.putBytes("d", dataBytes);
        actionRec.entries.add(new PoiActionEntry(entryMap));

        return actionRec;
    }

    public ArrayList getPoisInArea(IntPoint sePoint, IntPoint nwPoint) {
        return this.store.getPoisInArea(sePoint, nwPoint);
    }

    /**
     * A cached tile is returned as it is, without the age check; only a tile just loaded from the
     * store is considered for a reload. The cache lock is released while the store load runs.
     */
    public PoiTile getTile(int tileId, TileListener listener) {
        PoiTile tile;

        try {
            Integer key = tileId;

            synchronized (this.tileCache) {
                tile = (PoiTile) this.tileCache.get(key);
                if (tile != null) {
                    return tile;
                }
            }

            tile = this.store.loadTile(tileId);

            synchronized (this.tileCache) {
                this.tileCache.put(tile, key);
            }

            // tiles older than one day are reloaded in the background
            if (!tile.loading && this.taskRunner.isActive() && tile.isOlderThan(DateUtils.DAY_IN_MILLIS)) {
                // Marks the tile as reloading; TileLoadCallback clears the flag when the load
                // finishes.
                tile.loading = true;
                // The callback evicts the tile from the cache once the reload ends, so the next
                // getTile reads it from the store again.
                TileLoadCallback loadCallback = new TileLoadCallback(this, listener, tile, key);

                synchronized (this.taskRunner.getLock()) {
                    if (this.pendingTasks == null) {
                        this.pendingTasks = new ArrayList<>();
                    }
                    this.pendingTasks.add(new PoiTileLoader(this.service, this.store, tile, loadCallback));
                    this.taskRunner.wakeUp();
                }
            }
        } catch (Throwable th) {
            // Any failure, including one in the store load, yields null and is only logged.
            tile = null;
            ErrorReporter.logError(this, "doListPoisByTileOpt_BT", ErrorReporter.toMessage(th));
        }

        return tile;
    }

    @Override
    public int getOrder() {
        // Fixed order 100 among the runner's task sources.
        return 100;
    }

    /**
     * Scans backwards so removals do not shift entries not yet visited. A loader no longer needed is
     * dropped, its tile left to be loaded again. The most recently queued loader is handed out first.
     */
    @Override
    public TaskProgress getTask() {
        if (ListUtil.hasItems(this.pendingTasks)) {
            int i = this.pendingTasks.size() - 1;
            while (i >= 0) {
                if (!((PoiTileLoader) this.pendingTasks.get(i)).isStillNeeded()) {
                    ((PoiTileLoader) this.pendingTasks.remove(i)).drop();
                }
                i--;
            }

            if (this.pendingTasks.size() > 0) {
                return (TaskProgress) this.pendingTasks.remove(this.pendingTasks.size() - 1);
            }
        }

        return null;
    }

    @Override
    public int getPriority() {
        // Priority is the number of waiting loaders, so three queued loaders give 3. It is 0 while
        // the runner is inactive or before anything was queued. Loaders that getTask would drop
        // still count.
        return (this.taskRunner.isActive() && this.pendingTasks != null) ? this.pendingTasks.size() : 0;
    }
}
