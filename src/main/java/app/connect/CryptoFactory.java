package app.connect;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes the random material of the connect protocol (AES keys, 16-byte IVs, tokens) and, as an
 * instance, applies AES/CBC/PKCS5Padding with one key.
 */
public class CryptoFactory {

  private static final SecureRandom RANDOM = new SecureRandom();

  private final SecretKeySpec key;

  private CryptoFactory(byte[] key) {
    this.key = new SecretKeySpec(key, "AES");
  }

  /** A fresh random IV. */
  public static byte[] newIv() {
    byte[] iv = new byte[16];
    RANDOM.nextBytes(iv);
    return iv;
  }

  /** A fresh AES key of 64 * (strength + 1) bits: 1 gives 128, 3 gives 256. */
  public static SecretKey newKey(int strength) throws NoSuchAlgorithmException {
    KeyGenerator generator = KeyGenerator.getInstance("AES");
    generator.init(64 * (strength + 1), RANDOM);
    return generator.generateKey();
  }

  /** The cipher for the given raw AES key. */
  public static CryptoFactory withKey(byte[] key) {
    return new CryptoFactory(key);
  }

  /** A random token for a new record. */
  public static long randomToken() {
    return RANDOM.nextLong();
  }

  /** Decrypts data from offset to its end with the given IV. */
  public byte[] decrypt(byte[] data, byte[] iv, int offset)
    throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
    BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    return cipher(Cipher.DECRYPT_MODE, iv).doFinal(data, offset, data.length - offset);
  }

  /** Encrypts data with the given IV. */
  public byte[] encrypt(byte[] data, byte[] iv)
    throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
    BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    return cipher(Cipher.ENCRYPT_MODE, iv).doFinal(data);
  }

  private Cipher cipher(int mode, byte[] iv)
    throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
    NoSuchPaddingException {
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    cipher.init(mode, key, new IvParameterSpec(iv));
    return cipher;
  }
}
