// A stand-in for the app's connect server, for local runs and tests: it speaks the app's request
// protocol (RequestClient) on a TCP port and keeps its data in memory.
package stub.connect;

import app.connect.ByteChecksum;
import app.connect.Compression;
import app.connect.Constants;
import app.connect.CryptoFactory;
import app.connect.Owner;
import app.connect.ParamCodec;
import app.connect.ParamMap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/**
 * The stand-in server: accepts one request per connection, decrypts and decodes it as the app's
 * RequestClient frames it, lets ConnectService answer it and sends the encrypted reply.
 */
public final class ConnectStubServer {

  /** The secret the app's endpoint key is made from unless another one is given. */
  public static final String DEFAULT_SECRET = "connect-stand-in";

  private static final int ENCRYPTED = 0x10000000;
  private static final int COMPRESSED = 0x20000000;
  private static final int SIZE = 0x0fffffff;

  private final ServerSocket socket;
  private final Owner owner;
  private final ConnectService service;
  /** Replies to requests of the held code wait until release(): tests order events with it. */
  private volatile CountDownLatch held = new CountDownLatch(0);
  private volatile int heldCode;

  private ConnectStubServer(ServerSocket socket, Owner owner, ConnectService service) {
    this.socket = socket;
    this.owner = owner;
    this.service = service;
  }

  /** Usage: ConnectStubServer [port [secret [maps folder]]]; port 0 picks a free port. */
  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 7700;
    String secret = args.length > 1 ? args[1] : DEFAULT_SECRET;
    File maps = args.length > 2 ? new File(args[2]) : null;
    ConnectStubServer server = start(port, secret, maps);
    System.out.println("connect stand-in listening on 127.0.0.1:" + server.port());
  }

  /** Starts a server on 127.0.0.1 with the default secret and no maps; port 0 picks a free port. */
  public static ConnectStubServer start(int port) throws IOException {
    return start(port, DEFAULT_SECRET, null);
  }

  private static ConnectStubServer start(int port, String secret, File maps) throws IOException {
    ServerSocket socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    ConnectStubServer server = new ConnectStubServer(socket, new Owner(secret), new ConnectService(maps));
    Thread acceptor = new Thread(server::acceptAll, "connect-stand-in");
    acceptor.start();
    return server;
  }

  public int port() {
    return socket.getLocalPort();
  }

  /** Holds the replies to the requests of the code, once they are handled, until release(). */
  public void hold(int code) {
    held = new CountDownLatch(1);
    heldCode = code;
  }

  public void release() {
    held.countDown();
  }

  public void stop() throws IOException {
    socket.close();
  }

  private void acceptAll() {
    while (!socket.isClosed()) {
      try {
        Socket client = socket.accept();
        Thread worker = new Thread(() -> answer(client), "connect-stand-in-request");
        worker.setDaemon(true);
        worker.start();
      } catch (IOException e) {
        // the socket was closed by stop()
      }
    }
  }

  /** Reads one request frame and writes its reply; a frame it cannot open gets a plain -5. */
  private void answer(Socket client) {
    try (Socket s = client) {
      DataInputStream in = new DataInputStream(s.getInputStream());
      DataOutputStream out = new DataOutputStream(s.getOutputStream());
      byte checksum = in.readByte();
      int header = in.readInt();
      byte[] body = new byte[header & SIZE];
      in.readFully(body);

      ParamMap request;
      try {
        if (checksum != ByteChecksum.checksumByte(header & SIZE) || (header & ENCRYPTED) == 0) {
          throw new IOException("bad frame");
        }
        byte[] plain = CryptoFactory.withKey(owner.key).decrypt(body, Arrays.copyOf(body, 16), 16);
        request = ParamCodec.decode((header & COMPRESSED) != 0 ? Compression.decompress(plain) : plain);
      } catch (Exception e) {
        writePlainRefusal(out, "the request could not be read: " + e);
        return;
      }

      // no session: the client sent a fresh key ("X"); a session: its key, with the client's IV ("V")
      byte[] key = request.getBytes("X");
      byte[] iv = Constants.NO_SESSION_IV;
      ConnectService.Session session = null;
      if (key == null) {
        session = service.session(request.getLong("S", 0L));
        if (session == null) {
          writePlainRefusal(out, "unknown session");
          return;
        }
        key = session.key;
        iv = request.getBytes("V");
      }
      ParamMap reply = service.handle(request, session);
      System.out.println("connect stand-in: request " + request.getInt("R", 0) + " -> " + reply.getInt("R", 0));
      if (request.getInt("R", 0) == heldCode) {
        held.await();
      }

      byte[] data = ParamCodec.encode(reply);
      int flags = ENCRYPTED;
      byte[] compressed = data.length >= 300 ? Compression.compress(data) : null;
      if (compressed != null) {
        data = compressed;
        flags |= COMPRESSED;
      }
      data = CryptoFactory.withKey(key).encrypt(data, iv);
      out.writeInt(flags | data.length);
      out.write(data);
      out.flush();
    } catch (Exception e) {
      System.out.println("connect stand-in: request failed: " + e);
    }
  }

  /** The one reply the client accepts unencrypted: result code -5 (connection failed). */
  private static void writePlainRefusal(DataOutputStream out, String reason) throws IOException {
    ParamMap reply = new ParamMap();
    reply.putInt("R", -5);
    reply.putString("M", reason);
    byte[] data = ParamCodec.encode(reply);
    out.writeInt(data.length);
    out.write(data);
    out.flush();
  }
}
