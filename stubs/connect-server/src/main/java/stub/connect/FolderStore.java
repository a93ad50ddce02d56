// A stand-in for the app's connect server, for local runs and tests: the online landmark folders
// and files, kept in memory, for the folder/file calls of the app's ConnectApi (requests 21-26).
package stub.connect;

import static stub.connect.Reply.ok;

import app.connect.ParamCodec;
import app.connect.ParamMap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Folder and file records by owner and node id: "o" owner, "n" node, "a" parent folder node, "k"
 * kind (0 folder, 1 file), "d" the encoded record parameters the app sends (absent once the record
 * is removed), "f" a file's content, "c" and "t" created and changed times.
 */
final class FolderStore {

  private final Map<String, Reply> records = new LinkedHashMap<>();
  /** Node ids below this are the app's fixed folders (0 root, 1 landmarks, 6 and 7). */
  private long nextNode = 100;
  private long clock;

  /**
   * The reply to a folder/file request, or null for another code. 21 syncs folder "n" of owner
   * "o" since "t"; 22 and 23 store a folder or a file ("n" 0 or less: a new node) in folder "a"
   * of the account; 24 and 25 remove the account's folder or file "n"; 26 removes folder "n" of
   * owner "o" if its display status ("s" in its parameters) is hidden.
   */
  ParamMap handle(int code, ConnectService.Account me, ParamMap request) {
    long owner = request.getLong("o", 0L);
    long node = request.getLong("n", 0L);
    switch (code) {
      case 21: return list(owner, node, request.getLong("t", 0L));
      case 22: case 23:
        long parent = request.getLong("a", 0L);
        Reply folder = records.get(me.id + "/" + parent);
        if (parent != 1 && (folder == null || folder.getBytes("d") == null)) {
          return Reply.refuse(ConnectService.NOT_FOUND, "no folder " + me.id + "/" + parent);
        }
        return ok(code).with(code == 22 ? "d" : "f", ParamCodec.encode(put(me.id, node, request, code - 22)));
      case 24: case 25: return delete(code, me.id, node);
      case 26:
        Reply hidden = records.get(owner + "/" + node);
        if (hidden != null && ParamCodec.decode(hidden.getBytes("d")).getInt("s", 0) != 2) {
          return Reply.refuse(ConnectService.ERROR, "folder " + owner + "/" + node + " is not hidden");
        }
        return delete(code, owner, node);
      default:
        return null;
    }
  }

  /** Stores a record of the owner with the request's parent, parameters and content. */
  private Reply put(long owner, long node, ParamMap request, int kind) {
    if (node <= 0) {
      node = nextNode++;
    }
    Reply old = records.get(owner + "/" + node);
    Reply record = new Reply().with("o", owner).with("n", node).with("a", request.getLong("a", 0L))
      .with("k", kind).with("d", request.getBytes("d")).with("f", request.getBytes("f"))
      .with("c", old != null ? old.getLong("c", 0L) : tick()).with("t", tick());
    records.put(owner + "/" + node, record);
    return record;
  }

  /** Marks a record removed; a record that is not there is refused with -110. */
  private Reply delete(int code, long owner, long node) {
    Reply record = records.get(owner + "/" + node);
    if (record == null || record.getBytes("d") == null) {
      return Reply.refuse(ConnectService.NOT_FOUND, "no record " + owner + "/" + node);
    }
    record.with("d", (byte[]) null).with("f", (byte[]) null).with("t", tick());
    return ok(code);
  }

  /**
   * The records in a folder changed after a time (removed ones without "d"), as a list under "c",
   * the folder's own record under "r" if it changed, the time in "t" and "u" true when nothing
   * changed.
   */
  private Reply list(long owner, long folder, long since) {
    List<ParamMap> changed = new ArrayList<>();
    for (Reply record : records.values()) {
      if (record.getLong("o", 0L) == owner && record.getLong("a", 0L) == folder
        && record.getLong("t", 0L) > since) {
        changed.add(record);
      }
    }
    Reply reply = ok(21);
    Reply self = records.get(owner + "/" + folder);
    if (self != null && self.getLong("t", 0L) > since && self.getBytes("d") != null) {
      reply.with("r", ParamCodec.encode(self));
    }
    return reply.with("u", changed.isEmpty() && reply.getBytes("r") == null)
      .with("c", ParamCodec.encodeList(changed.toArray(new ParamMap[0]))).with("t", tick());
  }

  private long tick() {
    clock = Math.max(System.currentTimeMillis(), clock + 1);
    return clock;
  }
}
