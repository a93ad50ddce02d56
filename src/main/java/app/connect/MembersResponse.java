package app.connect;

/**
 * The program members reply as the managed-accounts callbacks take it (see ProgramMembersResult).
 */
public class MembersResponse extends ProgramMembersResult {

  public MembersResponse(ParamMap reply) {
    super(reply);
  }
}
