/*
 * Drives the connect core through the started app and its request classes, against the test server
 * that ConnectTestSupport keeps for the whole run. Each test begins with startApp, which rebuilds
 * the core and the app context. Account tests register and sign in with signUpAndIn, then act
 * through the account menu or send requests directly, checking the reply codes and the messages
 * ConnectManager builds from them. Two tests put a local ServerSocket in the server's place to see
 * how a closed port and a plain reply are handled.
 */
package app.connect;

import static app.connect.ConnectTestSupport.click;
import static app.connect.ConnectTestSupport.confirm;
import static app.connect.ConnectTestSupport.openAccountMenu;
import static app.connect.ConnectTestSupport.signUpAndIn;
import static app.connect.ConnectTestSupport.startApp;
import static app.connect.ConnectTestSupport.tap;
import static app.connect.ConnectTestSupport.top;
import static app.connect.ConnectTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zenvaro.alpinequest.free.AlpineQuestActivity;

/** The connect core's jobs from the running app: restore, online, offline, log off, and the replies they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ConnectCoreTest {

  @Test
  public void savedAccountIsRestoredAfterRestart() throws Exception {
    AlpineQuestActivity app = startApp();
    long id = signUpAndIn("restored", "secret1").getUserId();
    // The second startApp clears the in-memory manager, so a matching user id shows the account
    // was read back from this saved storage.
    app.getStorage().save();
    startApp();
    assertNotNull(ConnectManager.getInstance());
    assertEquals(id, ConnectManager.getInstance().getUserId());
  }

  @Test
  public void accountMenuGoesOfflineAndOnline() throws Exception {
    AlpineQuestActivity app = startApp();
    ConnectInstance instance = signUpAndIn("onoff", "secret1");
    openAccountMenu(app);
    click(Texts.get(Strings.connect_account_context_menu_disconnect));
    // The instance kept from sign-in is polled until its connection drops.
    waitFor(() -> !instance.isConnected());
    // Taps the settings button of the page laid last again, to bring the menu back before choosing
    // connect.
    tap(top(app), Texts.get(Strings.core_button_settings), false);
    click(Texts.get(Strings.connect_account_context_menu_connect));
    waitFor(instance::isConnected);
  }

  @Test
  public void logOffEndsTheSessionAndClearsTheSavedAccount() throws Exception {
    AlpineQuestActivity app = startApp();
    ConnectInstance instance = signUpAndIn("leaving", "secret1");
    openAccountMenu(app);
    click(Texts.get(Strings.connect_account_context_menu_log_off));
    confirm();
    // Log off clears the current instance later, so waitFor polls for that before storage is
    // saved.
    waitFor(() -> ConnectManager.getInstance() == null);
    app.getStorage().save();
    // After the save, no bytes remain under the Ldksx_Inst preference, so a restart finds no
    // account to restore.
    assertNull(app.getStorage().getPreferences().getBytes("Ldksx_Inst"));
    // The server ended the session (request 7): it answers the session's requests with -5.
    waitFor(() -> {
      try {
        // The test still holds the old session, so a request made with it reaches the server; any
        // exception while the session is closing counts as not yet.
        return ProfileRequests.setAlias(instance.getSession(), "x").getErrorCode() == -5;
      } catch (Exception e) {
        return false;
      }
    });
  }

  @Test
  public void refusedSignInCarriesTheServerCode() throws Exception {
    startApp();
    long id = signUpAndIn("refused", "secret1").getUserId();
    // A wrong password for the newly registered id, as a mistyped sign-in would send.
    SessionResponse r = AccountRequests.openSession(ConnectManager.getCurrent().getNameEntry(), id,
        "wrong".getBytes(StandardCharsets.UTF_8));
    assertFalse(r.isSuccess());
    assertEquals(-30, r.getErrorCode());
    // errorMessage returns the server's own error text for this refusal unchanged.
    assertEquals(r.getErrorText(), ConnectManager.errorMessage(r));
  }

  @Test
  public void lostConnectionIsANetworkError() throws Exception {
    startApp();
    int closed;
    // Binding to port 0 takes a free port, and closing the socket right away leaves nothing
    // listening there, so the connect is refused.
    try (ServerSocket s = new ServerSocket(0)) {
      closed = s.getLocalPort();
    }
    Endpoint nowhere = new Endpoint(new Owner("connect-stand-in"), "127.0.0.1", "127.0.0.1", closed,
        ConnectManager.getCurrent().getNameEntry().getClientInfo());
    try {
      AccountRequests.openSession(nowhere, 1, new byte[1]);
      // Reached only if openSession returns instead of throwing.
      throw new AssertionError("no error");
    } catch (IOException e) {
      // The IOException from the refused connection must be classed as a network error.
      assertTrue(ErrorUtil.isNetworkError(e));
    }
  }

  @Test
  public void refusedReplyClosesTheConnection() throws Exception {
    startApp();
    // A reply holding only R with 0, encoded the way the app's parameters are, and sent without
    // encryption.
    ParamMap reply = new ParamMap();
    reply.putInt("R", 0);
    byte[] body = ParamCodec.encode(reply);
    try (ServerSocket plain = new ServerSocket(0)) {
      Endpoint entry = new Endpoint(new Owner("connect-stand-in"), "127.0.0.1", "127.0.0.1",
          plain.getLocalPort(), ConnectManager.getCurrent().getNameEntry().getClientInfo());
      // openSession blocks waiting for the reply, so it runs on its own thread while this one
      // plays the server; its exception is expected and ignored.
      new Thread(() -> {
        try {
          AccountRequests.openSession(entry, 1, new byte[1]);
        } catch (Throwable expected) { // an unencrypted reply other than -5 is refused
        }
      }).start();
      try (Socket s = plain.accept()) {
        DataOutputStream out = new DataOutputStream(s.getOutputStream());
        // The body goes out with its length written first as an int.
        out.writeInt(body.length);
        out.write(body);
        // Reading until end of stream shows that the app closed its end; the 5000 ms timeout makes
        // a hang throw instead of blocking the test.
        s.setSoTimeout(5000);
        while (s.getInputStream().read() != -1) { } // the app closes its end after the refusal
      }
    }
  }

  @Test
  public void sessionLimitIsReported() throws Exception {
    startApp();
    byte[] pass = "secret1".getBytes(StandardCharsets.UTF_8);
    long id = signUpAndIn("busy", "secret1").getUserId();
    SessionResponse r = null;
    // Three sessions for one account from clients told apart only by the i value in their client
    // info; only the third reply is checked.
    for (int client = 1; client <= 3; client++) {
      ParamMap info = new ParamMap();
      info.putLong("i", client);
      r = AccountRequests.openSession(new Endpoint(new Owner("connect-stand-in"), "127.0.0.1", "127.0.0.1",
          ConnectTestSupport.server.port(), new HashedBlob(info)), id, pass);
    }
    assertTrue(r.isSessionLimitReached());
    // Only the start of the message is compared with the too-many-sessions text.
    assertTrue(ConnectManager.sessionLimitMessage(r).startsWith(Texts.get(Strings.connect_account_toast_too_much_sessions_s)));
  }
}
