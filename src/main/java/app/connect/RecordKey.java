package app.connect;

/** A NodeRef under the name the storage classes use. */
public class RecordKey extends NodeRef {

  public RecordKey(long userId, RecordId id) {
    super(userId, id);
  }

  /** Whether this is an owner's landmarks root. */
  public boolean isRoot() {
    return nodeId.toLong() == 1;
  }
}
