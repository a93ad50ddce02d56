package app.connect;

/**
 * The friends list reply as SocialRequests returns it (see FriendsResult).
 */
public class FriendListResponse extends FriendsResult {

  public FriendListResponse(ParamMap reply) {
    super(reply);
  }
}
