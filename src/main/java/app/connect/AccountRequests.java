/*
 * Sends the account requests that need no existing session: registering, opening or resuming a
 * session, credential reminders and ending a session. Registration and session opening build a
 * TaggedRequestClient request from a numeric request code and named parameters, send it with no
 * session key material, and wrap the decoded reply in a response type. Both go through a private
 * worker. On a network or connection failure it toggles the shared Endpoint and retries once with
 * fallback disabled. Any other failure, or a second one, resets the endpoint and is rethrown.
 * resumeSession builds on openSession and copies the returned user, session and preferences into
 * the AccountKey only on success.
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
 * Collection of account-based user actions
 */
public
class AccountRequests
{
  /**
   * Always starts with fallback enabled, so at most two attempts are made: one on the current
   * endpoint and, after a connection-level failure, one more after the endpoint is toggled.
   */
  public static
  AccountResponse registerAccount(
    final Endpoint endpoint,
    final String name,
    final byte[] password,
    final String email)
    throws IOException,
    InvalidAlgorithmParameterException,
    InvalidKeyException,
    NoSuchAlgorithmException,
    BadPaddingException,
    IllegalBlockSizeException,
    NoSuchPaddingException
  {
// --------------------------------


    return doRegisterAccountBT(
      endpoint,
      name,
      password,
      email,
      true
    );
  }



  // --------------------------------


  private static
  AccountResponse doRegisterAccountBT(
    final Endpoint endpoint,
    final String name,
    final byte[] password,
    final String email,
    final boolean fallback)
    throws IOException,
    InvalidAlgorithmParameterException,
    InvalidKeyException,
    NoSuchAlgorithmException,
    BadPaddingException,
    IllegalBlockSizeException,
    NoSuchPaddingException
  {
// --------------------------------


    AccountResponse account = null;

    // Every Throwable goes through doFailureBT, including one from the client constructor;
    // rethrowing the final catch parameter is allowed because Java narrows it to what the try
    // block can throw.
    try {

      final TaggedRequestClient client =
        new TaggedRequestClient(endpoint);

      // Request code 1 selects registration; the tagged client has already put the endpoint's
      // encoded client info under "C".
      final ParamMap params = client.newRequest(1);

      params.putString("n", name);
      params.putBytes("p", password);
      params.putString("e", email);

      // Null account state makes the client generate a fresh key and send it inside the request;
      // null post means nothing is written after it.
      account = new AccountResponse(client.send(params, null, null));
    }
    catch (final Throwable t) {
      // The recursive call passes fallback false, so if it fails again doFailureBT returns false
      // and the error propagates instead of looping.
      if (doFailureBT(fallback, endpoint, t)) {
        account = doRegisterAccountBT(
          endpoint,
          name,
          password,
          email,
          false);
      }
      else {
        throw t;
      }
    }


    return account;
  }



  // --------------------------------


  public static
  SessionResponse openSession(
    final Endpoint endpoint,
    final long userID,
    final byte[] password)
    throws IOException,
    InvalidAlgorithmParameterException,
    InvalidKeyException,
    NoSuchAlgorithmException,
    BadPaddingException,
    IllegalBlockSizeException,
    NoSuchPaddingException
  {
// --------------------------------


    return doOpenSessionBT(
      endpoint,
      userID,
      password,
      true
    );
  }



  // --------------------------------


  private static
  SessionResponse doOpenSessionBT(
    final Endpoint endpoint,
    final long userID,
    final byte[] password,
    final boolean fallback)
    throws IOException,
    InvalidAlgorithmParameterException,
    InvalidKeyException,
    NoSuchAlgorithmException,
    BadPaddingException,
    IllegalBlockSizeException,
    NoSuchPaddingException
  {
// --------------------------------


    SessionResponse session = null;

    try {

      final TaggedRequestClient client =
        new TaggedRequestClient(endpoint);

      // Request code 2 opens a session by numeric user ID; the same password bytes are also handed
      // to SessionResponse along with the endpoint.
      final ParamMap params = client.newRequest(2);

      params.putLong("U", userID);
      params.putBytes("p", password);

      session = new SessionResponse(client.send(params, null, null), endpoint, password);
    }
    catch (final Throwable t) {
      // Same single-retry rule as registration: a second connection failure after the toggle
      // resets the endpoint and is rethrown.
      if (doFailureBT(fallback, endpoint, t)) {
        session = doOpenSessionBT(
          endpoint,
          userID,
          password,
          false);
      }
      else {
        throw t;
      }
    }


    return session;
  }



  // --------------------------------


  public static
  SessionResponse resumeSession(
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


    final SessionResponse response =
      openSession(
        account.getEndpoint(),
        account.getUser().id,
        account.getUser().getPassword()
      );
    // On a failed reply the AccountKey is left untouched, so no partial user, session or
    // preference state is written.
    if (response.isSuccess()) {
      account.getUser().copyFrom(
        response.getUser()
      );
      account.setSession(
        response.getSession()
      );
      account.setPrefs(
        response.getPrefs()
      );
    }


    return response;
  }



  // --------------------------------


  public static
  TaskResult remindCredentials(
    final Endpoint endpoint,
    final String email)
    throws IOException,
    InvalidAlgorithmParameterException,
    InvalidKeyException,
    NoSuchAlgorithmException,
    BadPaddingException,
    IllegalBlockSizeException,
    NoSuchPaddingException
  {
// --------------------------------


    final TaggedRequestClient client =
      new TaggedRequestClient(endpoint);

    // Request code 6 carries only the email; this call has no endpoint fallback, so any failure
    // reaches the caller directly.
    final ParamMap params = client.newRequest(6);
    params.putString("e", email);

    return new TaskResult(client.send(params, null, null));
  }



  // --------------------------------


  public static
  void endSession(
    final AccountKey account)
  {
// --------------------------------


    try {

      // An authenticated client built from the account; request code 7 carries no parameters
      // beyond the code itself.
      final AuthedRequestClient client =
        new AuthedRequestClient(account);

      final ParamMap params = client.newRequest(7);

      client.send(params);
    }
    catch (final Throwable t) {
      // Every failure, network errors included, is only logged, so endSession never throws to its
      // caller.
      Logger.warn(AccountRequests.class, "doEndSession_BT", "failed to end session: " + Logger.describe(t));
    }
  }


// --------------------------------


  /**
   * Switches the endpoint and allows one retry on connection errors, otherwise resets it
   */
  private static
  boolean doFailureBT(
    final boolean fallback,
    final Endpoint endpoint,
    final Throwable t)
  {
    // Example: the first attempt fails with no network, so fallback is true, the endpoint toggles
    // and true is returned; the retry then fails to connect, fallback is false, the endpoint
    // resets and false makes the caller rethrow.
    final boolean do_fallback;
    if (fallback &&
      (
        ErrorUtil.isNoNetwork(t) ||
        ErrorUtil.isConnectionFailure(t)
      )) {
      endpoint.toggle();

      do_fallback = true;
    }
    else {
      // Reset also runs for a non-network error on the first attempt, so any failure that is not
      // retried leaves the endpoint reset.
      endpoint.reset();

      do_fallback = false;
    }

    return do_fallback;
  }
}
