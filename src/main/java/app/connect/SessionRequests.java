/*
 * Sends status and map requests that work with or without a logged-in account. With an AccountKey,
 * each call uses an AuthedRequestClient. For map info and map files it also sends the hash of the
 * account's payload and stores the "vs" preferences from a successful reply. Without one, a
 * TaggedRequestClient on the given endpoint sends a fresh per-request key. Codes 81 to 84 select
 * status, map info, map file and login. requestLogin has only the authenticated path.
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
 * Collection of session-based user actions
 */
public
class SessionRequests
{
  public static
  StatusResponse startSession(
    final Endpoint endpoint,
    final boolean withAds,
    final boolean withState,
    final AccountKey account,
    final long version)
    throws IOException,
    InvalidAlgorithmParameterException,
    InvalidKeyException,
    NoSuchAlgorithmException,
    BadPaddingException,
    IllegalBlockSizeException,
    NoSuchPaddingException
  {
// --------------------------------


    StatusResponse response = null;

    // The endpoint argument is unused on this branch; only the account is given to the client.
    if (account != null) {

      final AuthedRequestClient client =
        new AuthedRequestClient(account);

      final ParamMap params = client.newRequest(81);

      params.putBoolean("a", withAds);
      params.putBoolean("s", withState);
      // The authenticated and anonymous branches build identical parameters, so a parameter added
      // to one must be added to the other.
      params.putLong("v", version);

      response = new StatusResponse(client.send(params));
    }
    else {

      final TaggedRequestClient client =
        new TaggedRequestClient(endpoint);

      final ParamMap params = client.newRequest(81);

      params.putBoolean("a", withAds);
      params.putBoolean("s", withState);
      params.putLong("v", version);

      response = new StatusResponse(client.send(params, null, null));
    }

    return response;
  }



  // --------------------------------


  public static
  MapInfoResponse requestMapInfo(
    final Endpoint endpoint,
    final String id,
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


    MapInfoResponse response = null;

    if (account != null) {

      final AuthedRequestClient client =
        new AuthedRequestClient(account);

      final ParamMap params = client.newRequest(82);

      params.putString("i", id);
      // The payload hash under "ph" is sent only on the authenticated path.
      params.putLong("ph",
        account.getPayload().getHash()
      );

      response = new MapInfoResponse(client.send(params));

      if (response.isSuccess()) {
        // Preferences are overwritten only on success; the anonymous branch never touches
        // preferences.
        account.setPrefs(response.getBytes("vs"));
      }
    }
    else {

      final TaggedRequestClient client =
        new TaggedRequestClient(endpoint);

      final ParamMap params = client.newRequest(82);

      params.putString("i", id);

      response = new MapInfoResponse(client.send(params, null, null));
    }

    return response;
  }



  // --------------------------------


  public static
  MapFileResponse requestMapFile(
    final Endpoint endpoint,
    final String id,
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


    MapFileResponse response = null;

    if (account != null) {

      final AuthedRequestClient client =
        new AuthedRequestClient(account);

      // Code 83 matches requestMapInfo step for step except for the response type, which reads the
      // file bytes under "f".
      final ParamMap params = client.newRequest(83);

      params.putString("i", id);
      params.putLong("ph",
        account.getPayload().getHash()
      );

      response = new MapFileResponse(client.send(params));

      if (response.isSuccess()) {
        account.setPrefs(response.getBytes("vs"));
      }
    }
    else {

      final TaggedRequestClient client =
        new TaggedRequestClient(endpoint);

      final ParamMap params = client.newRequest(83);

      params.putString("i", id);

      response = new MapFileResponse(client.send(params, null, null));
    }

    return response;
  }



  // --------------------------------


  public static
  MapIdResponse requestLogin(
    final AccountKey account,
    final String username,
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

    // Code 84 sends the username under "u" and the password under "c" as plain strings;
    // MapIdResponse then exposes the reply's "i" value.
    final ParamMap params = client.newRequest(84);

    params.putString("u", username);
    params.putString("c", password);

    return new MapIdResponse(client.send(params));
  }
}
