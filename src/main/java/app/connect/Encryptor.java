package app.connect;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Encrypts a request body with the key the app shares with its connect server: a fresh random
 * IV followed by the AES/CBC/PKCS5Padding cipher text. The server decrypts it with
 * {@code CryptoFactory.withKey(owner.key).decrypt(body, first 16 bytes, 16)}.
 */
public class Encryptor {

  public static byte[] encrypt(Owner owner, byte[] data)
    throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
    BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    byte[] iv = CryptoFactory.newIv();
    byte[] sealed = CryptoFactory.withKey(owner.key).encrypt(data, iv);
    byte[] body = new byte[iv.length + sealed.length];
    System.arraycopy(iv, 0, body, 0, iv.length);
    System.arraycopy(sealed, 0, body, iv.length, sealed.length);
    return body;
  }
}
