package app.connect;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public
class RequestClient
{
  protected final Endpoint endpoint;



  // --------------------------------


  protected
  RequestClient(
    final Endpoint endpoint)
  {
// --------------------------------


    this.endpoint = endpoint;
  }



  // --------------------------------


  public
  ParamMap newRequest(
    final int requestCode)
  {
// --------------------------------


    final ParamMap params = new ParamMap();
    params.putInt("R", requestCode);
    return params;
  }



  /**
   * Send a prepared request to the host given on construction
   *
   * @param params   Request payload
   * @param account  Session key material, or null to send a fresh key with the request
   * @param post     Optional data written after the request
   * @return decoded response
   */
  public
  ParamMap send(
    final ParamMap params,
    final AccountState account,
    final byte[] post)
    throws IOException,
    InvalidAlgorithmParameterException,
    InvalidKeyException,
    NoSuchAlgorithmException,
    BadPaddingException,
    IllegalBlockSizeException,
    NoSuchPaddingException
  {
// --------------------------------


    final Socket socket = new Socket();
    try {
      final InetSocketAddress address = new InetSocketAddress(
        InetAddress.getByName(this.endpoint.getName()),
        this.endpoint.getPort());
      socket.connect(address);

      final InputStream input = socket.getInputStream();

      return this.exchange(
        socket,
        input,
        params,
        account,
        post
      );
    }
    finally {
      socket.close();
    }
  }



  /**
   * Write a prepared request to the socket and read back its response
   *
   * @param socket  Connected socket
   * @param input   Input stream of the socket
   * @param params  Request payload
   * @param account Session key material, or null to send a fresh key with the request
   * @param post    Optional data written after the request
   * @return decoded response
   */
  protected
  ParamMap exchange(
    final Socket socket,
    final InputStream input,
    final ParamMap params,
    final AccountState account,
    final byte[] post)
    throws IOException,
    InvalidAlgorithmParameterException,
    InvalidKeyException,
    NoSuchAlgorithmException,
    BadPaddingException,
    IllegalBlockSizeException,
    NoSuchPaddingException
  {
// --------------------------------


    // the high bits of the size word flag encryption and compression
    int header = 268435456;

    final byte[] iv;
    final byte[] key;
    if (account != null) {
      key = account.key;

      iv = CryptoFactory.newIv();
      params.putBytes("V", iv);
    }
    else {
      key = CryptoFactory.newKey(
        3
      ).getEncoded();
      iv = Constants.NO_SESSION_IV;

      params.putBytes("X", key);
    }

    byte[] request = ParamCodec.encode(params);


    if (request.length >= 300) {
      final byte[] compressed = Compression.compress(request);

      if (compressed != null) {
        request = compressed;
        header = BitUtil.withFlags(
          268435456,
          536870912
        );
      }
    }


    request = Encryptor.encrypt(this.endpoint.getOwner(), request);


    final int size = request.length;

    final OutputStream output = socket.getOutputStream();
    output.write(
      ByteChecksum.checksumByte(size)
    );
    StreamWriter.writeInt(output,
      header |
        (0xfffffff & size)
    );
    output.write(request);
    if (post != null) {
      output.write(post);
    }
    output.flush();

    ParamMap pmResponse;

    try {

      header = StreamReader.readInt(input);

      final byte[] raw = StreamUtil.readFully(
        input,
        new byte [header & 0xfffffff]
      );
      final byte[] response;


      final boolean encrypted = BitUtil.hasFlags(header, 268435456);
      if (encrypted) {
        response = CryptoFactory.withKey(key).decrypt(raw,
          iv,
          0
        );
      }
      else {
        response = raw;
      }


      final byte[] bytes;

      if (BitUtil.hasFlags(header, 536870912)) {
        bytes = Compression.decompress(response);
      }
      else {
        bytes = response;
      }


      pmResponse = ParamCodec.decode(bytes);

      this.honorBan(pmResponse);
      if (!encrypted && pmResponse.getInt("R", -999) != -5) {
        throw new RuntimeException("Response is not encrypted!");
      }
    }
    catch (final Throwable t) {
      if (t instanceof EOFException) {
        Logger.warn(this, "_doProcessResponse", Logger.describe(t));

        pmResponse = new ParamMap();
        pmResponse.putInt("R",
          -1
        );
      }
      else {
        throw t;
      }
    }


    return pmResponse;
  }



  // --------------------------------


  protected
  void honorBan(
    final ParamMap pmResponse)
  {
// --------------------------------


    final long ban = pmResponse.getLong("B", 0L);

    if (ban > 0L) {
      if (Logger.debugEnabled) {
        Logger.warn(this, "_doHonorBan", "honoring ban of " + ban + "ms");
      }
      else {
        Logger.debug(this, "honoring ban of " + ban + "ms");
      }

      ThreadUtil.sleep(ban);
    }
  }
}
