/*
 * Updates profile fields for a logged-in account, using request code 3 with different parameter
 * keys and code 8 for a state sync. Each method builds an AuthedRequestClient from the AccountKey
 * and sends the request. Only on success does it copy the change into the local user or
 * preferences, so a failed reply leaves local state as it was.
 */
package app.connect;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Collection of user profile setters
 */
public
class ProfileRequests
{
  public static
  TaskResult setAlias(
    final AccountKey account,
    final String alias)
    throws IOException,
    InvalidAlgorithmParameterException,
    InvalidKeyException,
    NoSuchAlgorithmException,
    BadPaddingException,
    IllegalBlockSizeException,
    NoSuchPaddingException
  {
// --------------------------------


    final String pcAlias =
      StringUtil.truncate(
        StringUtil.trimToNull(alias),
        100);

    final AuthedRequestClient client =
      new AuthedRequestClient(account);

    final ParamMap params = client.newRequest(3);

    // When trimToNull yields null, the server receives a single space while the local nickname is
    // set to null. Example: an alias of "   " sends " " and stores a null nickname.
    params.putString("a", (pcAlias == null) ?
      " " :
      pcAlias
    );
    final TaskResult response = new TaskResult(client.send(params));

    if (response.isSuccess()) {
      account.getUser().setNickname(pcAlias);
    }


    return response;
  }



  // --------------------------------


  public static
  TaskResult verifyEmail(
    final AccountKey account,
    final int code)
    throws IOException,
    InvalidAlgorithmParameterException,
    InvalidKeyException,
    NoSuchAlgorithmException,
    BadPaddingException,
    IllegalBlockSizeException,
    NoSuchPaddingException
  {
// --------------------------------


    final AuthedRequestClient client =
      new AuthedRequestClient(account);

    final ParamMap params = client.newRequest(3);

    // Code 3 with the numeric code under "t"; on success the local display name is rebuilt by
    // syncDisplayName rather than read from the reply.
    params.putInt("t", code);
    final TaskResult response = new TaskResult(client.send(params));

    if (response.isSuccess()) {
      account.getUser().syncDisplayName();
    }


    return response;
  }



  // --------------------------------


  public static
  TaskResult setEmail(
    final AccountKey account,
    final String email,
    final String password)
    throws IOException,
    InvalidAlgorithmParameterException,
    InvalidKeyException,
    NoSuchAlgorithmException,
    BadPaddingException,
    IllegalBlockSizeException,
    NoSuchPaddingException
  {
// --------------------------------



    final AuthedRequestClient client =
      new AuthedRequestClient(account);

    final ParamMap params = client.newRequest(3);

    params.putString("e", email);
    // the current password goes as request 3's "p", as setPassword sends it
    if (password != null) {
      // The password string is sent as UTF-8 bytes; a null password leaves the key out entirely.
      params.putBytes("p", password.getBytes(StandardCharsets.UTF_8));
    }

    final TaskResult response = new TaskResult(client.send(params));

    if (response.isSuccess()) {
      // The new email becomes the local login only after the server accepts it.
      account.getUser().setLogin(email);
    }


    return response;
  }



  // --------------------------------


  public static
  TaskResult setPassword(
    final AccountKey account,
    final byte[] oldPassword,
    final byte[] newPassword)
    throws IOException,
    InvalidAlgorithmParameterException,
    InvalidKeyException,
    NoSuchAlgorithmException,
    BadPaddingException,
    IllegalBlockSizeException,
    NoSuchPaddingException
  {
// --------------------------------


    final AuthedRequestClient client =
      new AuthedRequestClient(account);

    final ParamMap params = client.newRequest(3);

    params.putBytes("p", oldPassword);
    params.putBytes("n", newPassword);

    final TaskResult response = new TaskResult(client.send(params));

    if (response.isSuccess()) {
      // Storing the new password locally matters because resumeSession reopens the session with
      // the stored password.
      account.getUser().setPassword(newPassword);
    }


    return response;
  }



  // --------------------------------


  public static
  TaskResult syncState(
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


    final AuthedRequestClient client =
      new AuthedRequestClient(account);

    // Code 8 takes no parameters; on success the "vs" bytes from the reply replace the account
    // preferences.
    final ParamMap params = client.newRequest(8);

    final TaskResult response = new TaskResult(client.send(params));

    if (response.isSuccess()) {
      account.setPrefs(response.getBytes("vs"));
    }


    return response;
  }
}
