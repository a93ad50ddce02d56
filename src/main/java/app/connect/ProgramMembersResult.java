package app.connect;

import java.util.ArrayList;

/**
 * The reply to the program members list (request 17): "m" holds a ParamCodec list with one map
 * per member, "u" the member's encoded record bundle and, while the member is signed in, "s" its
 * encoded session.
 */
public class ProgramMembersResult extends TaskResult {

  private final ArrayList<ProfileEntry> data = new ArrayList<>();

  public ProgramMembersResult(ParamMap reply) {
    super(reply);
    for (ParamMap member : ParamCodec.decodeList(reply.getBytes("m"))) {
      data.add(new ProfileEntry(member.getBytes("u"), member.getBytes("s")));
    }
  }

  public ArrayList<ProfileEntry> getData() {
    return data;
  }
}
