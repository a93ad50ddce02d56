package app.connect;

import java.util.ArrayList;

/** Receives what a folder sync brings: removed folders, contents or changes, the folder itself. */
public interface FolderListener {
  void onFolderRemoved(NodeRef ref);

  /** The folder's whole contents (folder and file records). */
  void onFolderContents(FolderRecord container, ArrayList records);

  /** The records changed since the last sync, and the files removed since (as NodeRefs). */
  void onFolderChanges(FolderRecord container, ArrayList changed, ArrayList removed);

  void onFolderUpdated(FolderRecord record);

  void onProgress(float progress);
}
