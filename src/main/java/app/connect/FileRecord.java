package app.connect;

/**
 * An online landmark file: owner, id, the folder it lies in, its parameters ("n" name, "s" token)
 * and its change time; a record from the server may carry the file's content.
 */
public class FileRecord extends NodeRef {

  public final long userId;
  public final RecordId id;
  public final RecordId folderId;
  public final String name;
  public final long modifiedTime;
  final ParamMap params;
  /** The content the server sent along with the record, or null. */
  final byte[] content;

  private FileRecord(long owner, RecordId id, RecordId folderId, ParamMap params, long modified,
      byte[] content) {
    super(owner, id);
    this.userId = owner;
    this.id = id;
    this.folderId = folderId;
    this.params = params;
    this.name = params.getStringValue("n");
    this.modifiedTime = modified;
    this.content = content;
  }

  public static FileRecord create(long owner, RecordId id, RecordId folderId, ParamMap params) {
    return new FileRecord(owner, id, folderId, params, System.currentTimeMillis(), null);
  }

  /**
   * A record as the server sends and the store keeps it: "n" id, "a" folder (folderId when
   * absent), "d" the encoded parameters, "t" change time, "f" content.
   */
  public static FileRecord fromData(long owner, RecordId folderId, ParamMap data) {
    return new FileRecord(owner, NodeId.of(data.getLong("n", 0L)),
        NodeId.of(data.getLong("a", folderId.toLong())), ParamCodec.decode(data.getBytes("d")),
        data.getLong("t", 0L), data.getBytes("f"));
  }

  ParamMap toData() {
    ParamMap data = new ParamMap();
    data.putLong("o", userId);
    data.putLong("n", id.toLong());
    data.putLong("a", folderId.toLong());
    data.putBytes("d", ParamCodec.encode(params));
    data.putLong("t", modifiedTime);
    return data;
  }

  /** A file the server has stored, with a name. */
  public boolean isValid() {
    return id.isCommitted() && name != null;
  }

  @Override
  public String toString() {
    return "[file " + key() + ":" + name + "]";
  }
}
