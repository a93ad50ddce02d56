package app.connect;

import java.util.ArrayList;

/**
 * The reply to the friends list (request 13): "f" holds the entries as a ParamCodec list of
 * TypedEntry bundles.
 */
public class FriendsResult extends TaskResult {

  private final ArrayList<TypedEntry> data = new ArrayList<>();

  public FriendsResult(ParamMap reply) {
    super(reply);
    for (ParamMap bundle : ParamCodec.decodeList(reply.getBytes("f"))) {
      data.add(new TypedEntry(bundle));
    }
  }

  public ArrayList<TypedEntry> getData() {
    return data;
  }
}
