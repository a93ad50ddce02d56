/*
 * Reads and edits the friend list over authenticated requests and keeps the local friend store in
 * step with the replies. getFriends only fetches. fetchUser stores the returned entry. After a
 * successful delete, deleteFriend removes the friend or re-marks it. The third TypedEntry argument
 * marks stored entries: 1 for the account itself or a user already in the local index, and 2 for
 * an indexed entry after a delete.
 */
package app.connect;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Collection of user social requests
 */
public
class SocialRequests
{
  public static
  FriendsResult getFriends(
    final AccountKey account)
    throws IOException,
    InvalidAlgorithmParameterException,
    InvalidKeyException,
    NoSuchAlgorithmException,
    BadPaddingException,
    IllegalBlockSizeException,
    NoSuchPaddingException
  {
// --------------------------------


    final AuthedRequestClient client = new AuthedRequestClient(account);
    final ParamMap params = client.newRequest(13);
    return new FriendsResult(client.send(params));
  }



  // --------------------------------


  public static
  FriendResponse fetchUser(
    final AccountKey account,
    final long userId)
    throws IOException,
    InvalidAlgorithmParameterException,
    InvalidKeyException,
    NoSuchAlgorithmException,
    BadPaddingException,
    IllegalBlockSizeException,
    NoSuchPaddingException
  {
// --------------------------------


    final AuthedRequestClient client = new AuthedRequestClient(account);
    final ParamMap params = client.newRequest(11);
    params.putLong("f", userId);
    final FriendResponse response = new FriendResponse(client.send(params));

    final TypedEntry entry = response.getEntry();
    if (entry != null) {
      // Example: fetching ID 42 when 42 is already in the local friend index rewrites it with type
      // 1 and the fetched data; an unindexed ID 43 is stored exactly as returned.
      if (entry.id == account.getUser().id) {
        account.getStore().addFriend(new TypedEntry(entry.id, entry.getData(), 1));
      } else {

        final ItemIndex index = account.getStore().getFriends();
        // A missing index counts as a miss: the entry is stored unchanged.
        if (index != null) {
          if (index.findByIdPrimary(entry.id) != null) {
            account.getStore().addFriend(new TypedEntry(entry.id, entry.getData(), 1));
          } else {
            account.getStore().addFriend(entry);
          }
        } else {
          account.getStore().addFriend(entry);
        }

      }
    }


    return response;
  }



  // --------------------------------


  public static
  TaskResult deleteFriend(
    final AccountKey account,
    final TypedEntry entry)
    throws IOException,
    InvalidAlgorithmParameterException,
    InvalidKeyException,
    NoSuchAlgorithmException,
    BadPaddingException,
    IllegalBlockSizeException,
    NoSuchPaddingException
  {
// --------------------------------


    final AuthedRequestClient client = new AuthedRequestClient(account);
    final ParamMap params = client.newRequest(12);
    params.putLong("f", entry.id);

    final TaskResult response = new TaskResult(client.send(params));

    if (response.isSuccess()) {
      // Deleting the account's own ID removes it from the store outright.
      if (entry.id == account.getUser().id) {
        account.getStore().deleteFriend(entry.id);

      } else {
        final ItemIndex index = account.getStore().getFriends();
        // With no local index, nothing changes locally even though the server accepted the delete.
        if (index != null) {
          final TypedEntry dbEntry = index.findByIdPrimary(entry.id);
          // A locally known friend is kept and rewritten with type 2 from the stored data, not the
          // argument's data; only an ID missing from the index is deleted.
          if (dbEntry != null) {
            account.getStore().addFriend(new TypedEntry(dbEntry.id, dbEntry.getData(), 2));
          } else {
            account.getStore().deleteFriend(entry.id);
          }
        }
      }
    }


    return response;
  }
}
