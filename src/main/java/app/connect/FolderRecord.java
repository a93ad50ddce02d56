package app.connect;

/**
 * An online landmark folder: owner, node and parent node, its parameters ("v" app version, "n"
 * name, "p" linked clan, "s" display status), its server times and the revision (server time) its
 * contents were last synced at.
 */
public class FolderRecord extends NodeRef {

  public final long userId;
  public final RecordId id;
  public final RecordId parentId;
  public final long linkedClanId;
  public final long createdTime;
  public final long updatedTime;
  public final long revision;
  private final ParamMap params;

  private FolderRecord(long owner, RecordId node, RecordId parent, ParamMap params, long created,
      long updated, long revision) {
    super(owner, node);
    this.userId = owner;
    this.id = node;
    this.parentId = parent;
    this.params = params;
    this.linkedClanId = params.getLong("p", 0L);
    this.createdTime = created;
    this.updatedTime = updated;
    this.revision = revision;
  }

  public static FolderRecord create(long owner, RecordId node, RecordId parent, ParamMap params) {
    return new FolderRecord(owner, node, parent, params, 0L, 0L, 0L);
  }

  /**
   * A record as the server sends and the store keeps it: "n" node (node when absent), "a" parent,
   * "d" the encoded parameters, "c" and "t" created and changed times, "r" revision.
   */
  public static FolderRecord fromData(long owner, RecordId node, ParamMap data) {
    return new FolderRecord(owner, NodeId.of(data.getLong("n", node.toLong())),
        NodeId.of(data.getLong("a", 0L)), ParamCodec.decode(data.getBytes("d")),
        data.getLong("c", 0L), data.getLong("t", 0L), data.getLong("r", 0L));
  }

  ParamMap toData() {
    ParamMap data = new ParamMap();
    data.putLong("o", ownerId);
    data.putLong("n", id.toLong());
    data.putLong("a", parentId.toLong());
    data.putBytes("d", ParamCodec.encode(params));
    data.putLong("c", createdTime);
    data.putLong("t", updatedTime);
    data.putLong("r", revision);
    return data;
  }

  /** This record with its contents synced at the given server time. */
  FolderRecord withRevision(long time) {
    return new FolderRecord(ownerId, id, parentId, params, createdTime, updatedTime, time);
  }

  public String getName() {
    return params.getStringValue("n");
  }

  public void setName(String name) {
    params.putString("n", name);
  }

  public DisplayStatus getStatus() {
    return DisplayStatus.values()[params.getInt("s", 0)];
  }

  public void setStatus(DisplayStatus status) {
    params.putInt("s", status.ordinal());
  }

  /** The landmarks root, the managed accounts folder and the shared folder. */
  public boolean isSystem() {
    return isUserRoot() || isProgramFolder() || isSharedFolder();
  }

  public boolean isUserRoot() {
    return id.toLong() == 1;
  }

  public boolean isSharedFolder() {
    return id.toLong() == 7;
  }

  public boolean isProgramFolder() {
    return id.toLong() == 6;
  }

  /** The merged managed accounts folder takes no writes. */
  public boolean isReadOnly() {
    return isVirtual();
  }

  @Override
  public String toString() {
    return "[folder " + key() + ":" + getName() + "]";
  }
}
