package app.connect;

/**
 * A folder or file of one owner, by node id. Node 1 is an owner's landmarks root (under node 0),
 * node 6 the virtual folder merging the managed accounts' shared folders, node 7 a shared folder.
 */
public class NodeRef {

  public final long ownerId;
  public final RecordId nodeId;

  public NodeRef(long ownerId, RecordId nodeId) {
    this.ownerId = ownerId;
    this.nodeId = nodeId;
  }

  /** Virtual folders are kept neither in the store nor on the server. */
  public boolean isVirtual() {
    return nodeId.toLong() == 6;
  }

  /** A merged folder lists the shared folders of the managed accounts. */
  public boolean isMerged() {
    return nodeId.toLong() == 6;
  }

  String key() {
    return ownerId + "/" + nodeId;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof NodeRef && ((NodeRef) other).key().equals(key());
  }

  @Override
  public int hashCode() {
    return key().hashCode();
  }
}
