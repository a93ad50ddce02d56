package app.connect;

/**
 * The program members reply as ClanRequests returns it (see ProgramMembersResult).
 */
public class ClanResponse extends ProgramMembersResult {

  public ClanResponse(ParamMap reply) {
    super(reply);
  }
}
