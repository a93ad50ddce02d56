package app.connect;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Sends requests within the signed-in session of an account: each request carries the session id
 * as "S" and is answered with the session key and the request's own IV.
 */
public class AuthedRequestClient extends RequestClient {

  private final AccountKey account;

  public AuthedRequestClient(AccountKey account) {
    super(account.getEndpoint());
    this.account = account;
  }

  public ParamMap createRequest(int requestCode) {
    return newRequest(requestCode);
  }

  public ParamMap send(ParamMap params)
    throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
    NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
    NoSuchPaddingException {
    AccountState session = account.getSession();
    params.putLong("S", session.id);
    return send(params, session, null);
  }
}
