/*
 * Sends a proof blob under "p" with request code 9 through a TaggedRequestClient, which adds the
 * endpoint's client info, and no session is used. Null account state makes the client send a fresh
 * key with the request. The reply is wrapped in a plain TaskResult, and no endpoint fallback is
 * tried.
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
 * Collection of proof-based requests
 */
public
class ProofRequests
{
  public static
  TaskResult sendProof(
    final Endpoint endpoint,
    final byte[] proof)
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

    final ParamMap params = client.newRequest(9);

    params.putBytes("p", proof);

    return new TaskResult(client.send(params, null, null));
  }
}
