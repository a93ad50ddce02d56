package app.connect;

/** A signed-in user's payload: its raw bytes and the values they encode (a ParamMap). */
public class DataBuffer {

  private final byte[] raw;
  private final ParamMap values;

  public DataBuffer() {
    this(new byte[0]);
  }

  public DataBuffer(byte[] raw) {
    this.raw = raw;
    ParamMap decoded;
    try {
      decoded = ParamCodec.decode(raw);
    } catch (RuntimeException e) {
      decoded = new ParamMap();
    }
    this.values = decoded;
  }

  public long size() {
    return raw.length;
  }

  /** The values present under the given ids. */
  public ValueSet find(String... ids) {
    ValueSet set = new ValueSet();
    for (String id : ids) {
      if (values.get(id) != null) set.put(id, values.get(id));
    }
    return set;
  }

  /** The values under the given ids, or null when one of them is missing. */
  public ValueSet findStrict(String... ids) {
    ValueSet set = find(ids);
    return set.size() == ids.length ? set : null;
  }
}
