// A stand-in for the app's connect server, for local runs and tests: the online landmark folders
// and files, kept in memory, for the folder/file calls of the app's ConnectApi.
package stub.connect;

import static stub.connect.Reply.ok;

import app.connect.ParamCodec;
import app.connect.ParamMap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Folder and file records by owner and node id, each with its parent node, a change time and its
 * data (the encoded record map the app sends), which is absent once the record is deleted.
 * Extension point: ConnectApi's request codes and keys are not fixed yet; bind each of its calls
 * in handle() to put, delete or list below.
 */
final class FolderStore {

  private final Map<String, Reply> records = new LinkedHashMap<>();
  /** Node ids below this are the app's fixed folders (0 root, 1 landmarks, 6 and 7). */
  private long nextNode = 100;
  private long clock;

  /** The reply to a folder/file request, or null for a code that is not bound. */
  ParamMap handle(int code, ConnectService.Account me, ParamMap request) {
    switch (code) {
      // case <ConnectApi code>: return put(code, me.id, request.getLong("n", 0L), request.getLong("a", 0L), request.getBytes("d"));
      default:
        return null;
    }
  }

  /** Stores a record (node 0: a new node) and answers its stored form under "d". */
  Reply put(int code, long owner, long node, long parent, byte[] data) {
    Reply record = new Reply().with("o", owner).with("n", node != 0 ? node : nextNode++)
      .with("a", parent).with("d", data).with("t", tick());
    records.put(owner + "/" + record.getLong("n", 0L), record);
    return ok(code).with("d", ParamCodec.encode(record));
  }

  /** Marks a record deleted; a record that is not there is refused with -110. */
  Reply delete(int code, long owner, long node) {
    Reply record = records.get(owner + "/" + node);
    if (record == null) {
      return Reply.refuse(ConnectService.NOT_FOUND, "no record " + owner + "/" + node);
    }
    record.with("d", (byte[]) null).with("t", tick());
    return ok(code);
  }

  /** The records under a parent changed after a time, as a list under "c", and the time in "t";
   * "u" is true when nothing changed. */
  Reply list(int code, long owner, long parent, long since) {
    List<ParamMap> changed = new ArrayList<>();
    for (Reply record : records.values()) {
      if (record.getLong("o", 0L) == owner && record.getLong("a", 0L) == parent
        && record.getLong("t", 0L) > since) {
        changed.add(record);
      }
    }
    return ok(code).with("u", changed.isEmpty())
      .with("c", ParamCodec.encodeList(changed.toArray(new ParamMap[0]))).with("t", tick());
  }

  private long tick() {
    clock = Math.max(System.currentTimeMillis(), clock + 1);
    return clock;
  }
}
