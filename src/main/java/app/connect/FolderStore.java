package app.connect;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A signed-in account's online landmark folders: the folder and file records, the files' contents
 * and the changes waiting for upload, kept in the account's folder; as a TaskSource it hands the
 * uploads to the account's task runner.
 */
public class FolderStore implements TaskSource {

  /** Pending action kinds: a folder or file to upload, a folder or file to delete on the server. */
  private static final int FOLDER_UPDATE = 1, FILE_UPDATE = 2, FOLDER_DELETE = 3, FILE_DELETE = 4;

  private final ConnectService service;
  private final File dir;
  private final LinkedHashMap<String, FolderRecord> folders = new LinkedHashMap<>();
  private final LinkedHashMap<String, FileRecord> files = new LinkedHashMap<>();
  /** By pending id: "k" kind, "o" owner, "n" node of the record, "a" a file's folder node. */
  private final LinkedHashMap<Long, ParamMap> pending = new LinkedHashMap<>();
  /** Pending ids handed out since the last change or sync; a failed one waits for the next. */
  private final HashSet<Long> tried = new HashSet<>();
  /** The action handed out last: the one on its way, even once a newer change replaced it. */
  private ParamMap handedOut;
  private long lastPendingId;

  /** The store of a session, in the given folder ("folders.bin" and a file per content). */
  public FolderStore(ConnectService service, File dir) throws IOException {
    this.service = service;
    this.dir = dir;
    dir.mkdirs();
    File file = new File(dir, "folders.bin");
    if (file.exists()) {
      ParamMap state = ParamCodec.decode(Files.readAllBytes(file.toPath()));
      for (ParamMap data : ParamCodec.decodeList(state.getBytes("F"))) {
        FolderRecord folder = FolderRecord.fromData(data.getLong("o", 0L), NodeId.of(0L), data);
        folders.put(folder.key(), folder);
      }
      for (ParamMap data : ParamCodec.decodeList(state.getBytes("L"))) {
        FileRecord record = FileRecord.fromData(data.getLong("o", 0L), NodeId.of(0L), data);
        files.put(record.key(), record);
      }
      for (ParamMap action : ParamCodec.decodeList(state.getBytes("P"))) {
        pending.put(action.getLong("i", 0L), action);
      }
      lastPendingId = state.getLong("N", 0L);
    }
  }

  // Folders ---

  /** Stores a folder changed here and queues its upload. */
  public void putFolder(FolderRecord folder) {
    synchronized (this) {
      folders.put(folder.key(), keepRevision(folder));
      queue(FOLDER_UPDATE, folder, 0L);
    }
    wakeUp();
  }

  /** Stores a folder as the server has it; one changed here keeps the local change. */
  public synchronized void updateFolder(FolderRecord folder) {
    if (!isPending(folder)) {
      folders.put(folder.key(), keepRevision(folder));
      save();
    }
  }

  /** Deletes a folder here, with what it holds, and queues its removal from the server. */
  public void deleteFolder(FolderRecord folder) {
    synchronized (this) {
      removeTree(folder);
      queue(FOLDER_DELETE, folder, 0L);
    }
    wakeUp();
  }

  /** Deletes a folder the server has removed, with what it holds. */
  public synchronized void deleteFolder(NodeRef folder) {
    removeTree(folder);
    save();
  }

  /** The stored folder; with pending false, only one the server has. */
  public synchronized FolderRecord getFolder(NodeRef ref, boolean pending) {
    FolderRecord folder = folders.get(ref.key());
    return folder != null && (pending || folder.id.isCommitted()) ? folder : null;
  }

  /** The stored subfolders, complete once the folder was synced. */
  public synchronized FolderListing getFolderListing(NodeRef folder) {
    ArrayList items = new ArrayList();
    for (FolderRecord child : folders.values()) {
      if (isIn(child, child.parentId, folder)) {
        items.add(child);
      }
    }
    return new FolderListing(items, getSyncStamp(folder) > 0L);
  }

  /** The server time the folder's contents were last synced at, 0 if never. */
  public synchronized long getSyncStamp(NodeRef folder) {
    FolderRecord stored = folders.get(folder.key());
    return stored != null ? stored.revision : 0L;
  }

  /** Writes the whole contents of a folder from the server, and the folder with its revision. */
  public synchronized void putFolderContents(FolderRecord container, ArrayList records,
      boolean full) {
    putFolderChanges(container, records, new ArrayList(), full);
  }

  /**
   * Writes what changed in a folder on the server, and the folder with its revision; a record
   * changed here too, the folder itself included, keeps the local change, which uploads next. With
   * full, the folder's records from the server that are not among the changed ones are dropped.
   */
  public synchronized void putFolderChanges(FolderRecord container, ArrayList changed,
      ArrayList removed, boolean full) {
    if (full) {
      HashSet<NodeRef> listed = new HashSet<>(changed);
      for (FolderRecord child : new ArrayList<>(folders.values())) {
        if (isIn(child, child.parentId, container) && child.id.isCommitted() && !listed.contains(child)) {
          removeTree(child);
        }
      }
      for (FileRecord file : new ArrayList<>(files.values())) {
        if (isIn(file, file.folderId, container) && file.id.isCommitted() && !listed.contains(file)) {
          removed.add(file);
        }
      }
    }
    for (Object record : changed) {
      if (isPending((NodeRef) record)) {
        continue;
      }
      if (record instanceof FolderRecord) {
        folders.put(((FolderRecord) record).key(), keepRevision((FolderRecord) record));
      } else {
        FileRecord file = (FileRecord) record;
        files.put(file.key(), file);
        if (file.content != null) {
          write(file, file.content);
        }
      }
    }
    for (Object ref : removed) {
      files.remove(((NodeRef) ref).key());
      content((NodeRef) ref).delete();
    }
    FolderRecord local = isPending(container) ? folders.get(container.key()) : container;
    if (!container.isVirtual() && local != null) {
      folders.put(container.key(), local.withRevision(container.revision));
    }
    tried.clear();
    save();
  }

  // Files ---

  /** The stored files of a folder. */
  public synchronized ArrayList<FileRecord> getFiles(NodeRef folder) {
    ArrayList<FileRecord> list = new ArrayList<>();
    for (FileRecord file : files.values()) {
      if (isIn(file, file.folderId, folder)) {
        list.add(file);
      }
    }
    return list;
  }

  public synchronized FileRecord getFile(NodeRef ref) {
    return files.get(ref.key());
  }

  /** Stores a file changed here and queues its upload with its stored content. */
  public void putFile(FileRecord file) {
    synchronized (this) {
      files.put(file.key(), file);
      queue(FILE_UPDATE, file, file.folderId.toLong());
    }
    wakeUp();
  }

  public byte[] getFileData(NodeRef file) throws IOException {
    return Files.readAllBytes(content(file).toPath());
  }

  /** Stores a file's new content here and queues the file's upload. */
  public void putFileData(FileRecord file, byte[] data) {
    synchronized (this) {
      write(file, data);
      files.put(file.key(), file);
      queue(FILE_UPDATE, file, file.folderId.toLong());
    }
    wakeUp();
  }

  public synchronized long getFileTimestamp(NodeRef ref) {
    FileRecord file = files.get(ref.key());
    return file != null ? file.modifiedTime : 0L;
  }

  /** The length of the stored content, 0 when there is none. */
  public long getFileSize(NodeRef file) {
    return content(file).length();
  }

  /** Deletes a file here and queues its removal from the server. */
  public void deleteFile(FileRecord file) {
    synchronized (this) {
      files.remove(file.key());
      content(file).delete();
      queue(FILE_DELETE, file, 0L);
    }
    wakeUp();
  }

  // Pending actions ---

  public synchronized FolderRecord getPendingFolder(long pendingId) {
    ParamMap action = pending.get(pendingId);
    return action != null ? folders.get(action.getLong("o", 0L) + "/" + action.getLong("n", 0L)) : null;
  }

  public synchronized PendingFileAction getPendingFileAction(long pendingId) throws IOException {
    ParamMap action = pending.get(pendingId);
    FileRecord file = action != null ? files.get(action.getLong("o", 0L) + "/" + action.getLong("n", 0L)) : null;
    if (file == null) {
      return null;
    }
    byte[] payload = content(file).exists() ? getFileData(file) : new byte[0];
    return new PendingFileAction(new NodeRef(file.userId, NodeId.of(action.getLong("a", 0L))), file, payload);
  }

  /**
   * The uploaded folder replaces the local one, keeping its revision; a newer change made during
   * the upload is kept instead, under the uploaded node, and uploads next.
   */
  public synchronized void completeFolderUpdate(FolderRecord local, long pendingId,
      FolderRecord uploaded) {
    FolderRecord newer = done(pendingId) == null ? folders.get(local.key()) : null;
    if (newer != null) {
      ParamMap data = newer.toData();
      data.putLong("n", uploaded.id.toLong());
      uploaded = FolderRecord.fromData(newer.ownerId, uploaded.id, data);
      moveChanges(local, uploaded);
    }
    folders.remove(local.key());
    folders.put(uploaded.key(), uploaded.withRevision(local.revision));
    save();
  }

  /**
   * The uploaded file replaces the local one, with the content that was sent; a newer content
   * written during the upload is kept instead, under the uploaded node, and uploads next. A file
   * deleted during the upload stays deleted, and its deletion goes to the server.
   */
  public synchronized void completeFileAction(NodeRef target, long pendingId, FileRecord uploaded,
      byte[] payload) {
    ParamMap action = done(pendingId);
    ParamMap sent = action != null ? action : handedOut;
    NodeRef local = new NodeRef(sent.getLong("o", 0L), NodeId.of(sent.getLong("n", 0L)));
    if (files.remove(local.key()) == null) {
      queue(FILE_DELETE, uploaded, 0L);
      return;
    }
    if (action != null) {
      content(local).delete();
      write(uploaded, payload);
    } else {
      content(local).renameTo(content(uploaded));
      moveChanges(local, uploaded);
    }
    files.put(uploaded.key(), uploaded);
    save();
  }

  /** Either way the deletion is done with: one the server refused is not retried. */
  public synchronized void completeFolderDelete(long pendingId, long folderId, boolean success) {
    done(pendingId);
    save();
  }

  /** Either way the deletion is done with: one the server refused is not retried. */
  public synchronized void completeFileDelete(long pendingId, long fileId, boolean success) {
    done(pendingId);
    save();
  }

  /** The next pending action not tried since the last change, as a task of its kind. */
  @Override
  public synchronized TaskProgress getTask() {
    for (Map.Entry<Long, ParamMap> entry : pending.entrySet()) {
      long id = entry.getKey();
      if (tried.add(id)) {
        handedOut = entry.getValue();
        long node = entry.getValue().getLong("n", 0L);
        switch (entry.getValue().getInt("k", 0)) {
          case FOLDER_UPDATE: return new FolderUpdateTask(service, this, id);
          case FILE_UPDATE: return new FileUpdateTask(service, this, id);
          case FOLDER_DELETE: return new FolderDeleteTask(service, this, id, node);
          default: return new FileDeleteTask(service, this, id, node);
        }
      }
    }
    return null;
  }

  /** The number of pending actions not yet tried. */
  @Override
  public synchronized int getPriority() {
    return pending.size() - tried.size();
  }

  // Members ---

  private static boolean isIn(NodeRef record, RecordId folderId, NodeRef folder) {
    return record.ownerId == folder.ownerId && folderId.equals(folder.nodeId);
  }

  /** A folder's stored revision stays when its record is written again. */
  private FolderRecord keepRevision(FolderRecord folder) {
    FolderRecord stored = folders.get(folder.key());
    return stored != null ? folder.withRevision(stored.revision) : folder;
  }

  private void removeTree(NodeRef folder) {
    folders.remove(folder.key());
    for (FolderRecord child : new ArrayList<>(folders.values())) {
      if (isIn(child, child.parentId, folder)) {
        removeTree(child);
      }
    }
    for (FileRecord file : new ArrayList<>(files.values())) {
      if (isIn(file, file.folderId, folder)) {
        files.remove(file.key());
        content(file).delete();
      }
    }
  }

  /**
   * Queues an action on a record in place of an earlier one of the same kind; an uploaded record
   * that is deleted here drops its pending upload, and one never uploaded needs no deletion.
   */
  private void queue(int kind, NodeRef record, long folder) {
    for (Iterator<ParamMap> i = pending.values().iterator(); i.hasNext(); ) {
      ParamMap action = i.next();
      if (isFor(action, record) && (action.getInt("k", 0) == kind || kind > FILE_UPDATE)) {
        i.remove();
      }
    }
    if (kind <= FILE_UPDATE || record.nodeId.isCommitted()) {
      ParamMap action = new ParamMap();
      action.putLong("i", ++lastPendingId);
      action.putInt("k", kind);
      action.putLong("o", record.ownerId);
      action.putLong("n", record.nodeId.toLong());
      action.putLong("a", folder);
      pending.put(lastPendingId, action);
    }
    tried.clear();
    save();
  }

  private static boolean isFor(ParamMap action, NodeRef record) {
    return action.getLong("o", 0L) == record.ownerId && action.getLong("n", 0L) == record.nodeId.toLong();
  }

  private boolean isPending(NodeRef record) {
    for (ParamMap action : pending.values()) {
      if (isFor(action, record)) {
        return true;
      }
    }
    return false;
  }

  /** Points the record's pending actions at the node the server gave it. */
  private void moveChanges(NodeRef local, NodeRef uploaded) {
    for (ParamMap action : pending.values()) {
      if (isFor(action, local)) {
        action.putLong("n", uploaded.nodeId.toLong());
      }
    }
  }

  private ParamMap done(long pendingId) {
    tried.remove(pendingId);
    return pending.remove(pendingId);
  }

  private void wakeUp() {
    service.getTaskRunner().wakeUp();
  }

  private File content(NodeRef file) {
    return new File(dir, file.ownerId + "_" + file.nodeId + ".bin");
  }

  private void write(NodeRef file, byte[] data) {
    try {
      Files.write(content(file).toPath(), data);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private void save() {
    ArrayList<ParamMap> folderData = new ArrayList<>();
    for (FolderRecord folder : folders.values()) {
      folderData.add(folder.toData());
    }
    ArrayList<ParamMap> fileData = new ArrayList<>();
    for (FileRecord file : files.values()) {
      fileData.add(file.toData());
    }
    ParamMap state = new ParamMap();
    state.putBytes("F", ParamCodec.encodeList(folderData.toArray(new ParamMap[0])));
    state.putBytes("L", ParamCodec.encodeList(fileData.toArray(new ParamMap[0])));
    state.putBytes("P", ParamCodec.encodeList(pending.values().toArray(new ParamMap[0])));
    state.putLong("N", lastPendingId);
    try {
      Files.write(new File(dir, "folders.bin").toPath(), ParamCodec.encode(state));
    } catch (IOException e) {
      Logger.error(this, e, "save");
    }
  }
}
