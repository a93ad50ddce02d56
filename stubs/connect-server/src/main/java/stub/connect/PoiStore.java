// A stand-in for the app's connect server, for local runs and tests: the points of interest
// (requests 51-53), kept in memory.
package stub.connect;

import static stub.connect.Reply.ok;
import static stub.connect.Reply.refuse;

import app.connect.ParamCodec;
import app.connect.ParamMap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The points of interest of each profile (account). A point is sent back to the app as an encoded
 * map: "i" id, "o" owner, "g"/"h" coordinates, "t" change time and "d" its data, which is absent
 * once the point is deleted.
 */
final class PoiStore {

  private final Map<Long, Reply> pois = new LinkedHashMap<>();
  private long nextId = 1;
  private long clock;

  /** 51 creates ("g", "h", "d"), changes ("i", "d") or deletes ("i" alone) a point; 52 checks a
   * profile; 53 lists the points of profile "i" changed after time "t". */
  ParamMap handle(int code, ConnectService.Account me, ParamMap request, boolean profileExists) {
    long id = request.getLong("i", 0L);
    if (code == 52) {
      return profileExists ? ok(52) : refuse(ConnectService.NOT_FOUND, "no profile " + id);
    }
    if (code == 53) {
      long since = request.getLong("t", 0L);
      Reply reply = ok(53);
      int count = 0;
      for (Reply poi : pois.values()) {
        if (poi.getLong("o", 0L) == id && poi.getLong("t", 0L) > since) {
          reply.with("p" + count++, ParamCodec.encode(poi));
        }
      }
      return reply.with("p", count).with("t", tick());
    }
    Reply poi;
    if (id != 0) {
      poi = pois.get(id);
      if (poi == null || poi.getLong("o", 0L) != me.id) {
        return refuse(ConnectService.NOT_FOUND, "no point " + id + " of this account");
      }
    } else {
      id = nextId++;
      poi = new Reply().with("i", id).with("o", me.id)
        .with("g", request.getLong("g", 0L)).with("h", request.getLong("h", 0L));
      pois.put(id, poi);
    }
    poi.with("d", request.getBytes("d")).with("t", tick());
    return ok(51).with("i", id);
  }

  private long tick() {
    clock = Math.max(System.currentTimeMillis(), clock + 1);
    return clock;
  }
}
