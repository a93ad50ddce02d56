package app.connect;

import android.content.Context;

/**
 * The landmarks sync service, found in the host's registry under id 74: the account menu starts
 * its sync tasks for a place.
 */
public interface SyncService {
  Manager getSyncManager();

  /** Runs the service's syncs. */
  interface Manager {
    Tasks getTasks();
  }

  /** The sync tasks. */
  interface Tasks {
    void start(Context context, ExplorerPlace place);
  }
}
