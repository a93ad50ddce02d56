package app.connect;

/** Makes record ids: new local ones for records not yet on the server, and ids of known values. */
public class IdFactory {

  /** Local ids count down from minus the start time, so sessions do not reuse each other's. */
  private long last = -System.currentTimeMillis();

  public synchronized RecordId newId() {
    return NodeId.of(--last);
  }

  public RecordId fromLong(long id) {
    return NodeId.of(id);
  }
}
