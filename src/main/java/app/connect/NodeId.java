package app.connect;

/** A RecordId under the name the fixed folder nodes are built with. */
public class NodeId extends RecordId {

  private NodeId(long value) {
    super(value);
  }

  public static NodeId of(long value) {
    return new NodeId(value);
  }
}
