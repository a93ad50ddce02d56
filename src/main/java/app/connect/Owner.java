package app.connect;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The key the app shares with its connect server (the AES-256 key of the request bodies), made
 * from a secret text as its SHA-256 digest.
 */
public class Owner {

  public final byte[] key;

  public Owner(String secret) {
    try {
      key = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e); // every Java platform has SHA-256
    }
  }
}
