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
  FriendListResponse getFriends(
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
    final FriendListResponse response = new FriendListResponse(client.send(params));
    return response;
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
    params.b("f", userId);
    final FriendResponse response = new FriendResponse(client.send(params));

    final TypedEntry entry = response.b();
    if (entry != null) {
      if (entry.id == account.getUser().id) {
        account.getStore().addItem(new TypedEntry(entry.id, entry.getData(), 1));
      } else {

        final ItemIndex index = account.getStore().getIndex();
        if (index != null) {
          if (index.findByIdPrimary(entry.id) != null) {
            account.getStore().addItem(new TypedEntry(entry.id, entry.getData(), 1));
          } else {
            account.getStore().addItem(entry);
          }
        } else {
          account.getStore().addItem(entry);
        }

      }
    }


    return response;
  }



  // --------------------------------


  public static
  TaskResult sendTo(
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
    params.b("f", entry.id);

    final TaskResult response = new TaskResult(client.send(params));

    if (response.isSuccess()) {
      if (entry.id == account.getUser().id) {
        account.getStore().setUpdateTime(entry.id);

      } else {
        final ItemIndex index = account.getStore().getIndex();
        if (index != null) {
          final TypedEntry dbEntry = index.findByIdPrimary(entry.id);
          if (dbEntry != null) {
            account.getStore().addItem(new TypedEntry(dbEntry.id, dbEntry.getData(), 2));
          } else {
            account.getStore().setUpdateTime(entry.id);
          }
        }
      }
    }


    return response;
  }
}
