/*
 * Drives the account explorer through the running activity under Robolectric, one fresh signed-up
 * user per test. Helpers open the explorer, tap rows by their text and wait on conditions, while
 * requests sent directly to the server set up state that the UI then has to show, such as
 * connected members or friends added from outside. The last tests cover failures: an id with no
 * user, a session ended on the server, and a server that is stopped and restarted on its old port.
 */
package app.connect;

import static app.connect.ConnectTestSupport.all;
import static app.connect.ConnectTestSupport.click;
import static app.connect.ConnectTestSupport.confirm;
import static app.connect.ConnectTestSupport.dialog;
import static app.connect.ConnectTestSupport.find;
import static app.connect.ConnectTestSupport.idle;
import static app.connect.ConnectTestSupport.openAccount;
import static app.connect.ConnectTestSupport.register;
import static app.connect.ConnectTestSupport.shows;
import static app.connect.ConnectTestSupport.signUpAndIn;
import static app.connect.ConnectTestSupport.startApp;
import static app.connect.ConnectTestSupport.submit;
import static app.connect.ConnectTestSupport.tap;
import static app.connect.ConnectTestSupport.toast;
import static app.connect.ConnectTestSupport.top;
import static app.connect.ConnectTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import java.nio.charset.StandardCharsets;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stub.connect.ConnectStubServer;
import zenvaro.alpinequest.free.AlpineQuestActivity;

/**
 * The account explorer against the connect stand-in: the account page, the program members
 * (list, rename, credentials, log off), the friends (list, add, delete, refresh, find by id) and
 * the own alias; plus an unknown user, a server refusal and a lost connection.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountExplorerTest {
  private AlpineQuestActivity app;
  private ConnectInstance me;
  private Controller page;

  @Before
  public void setUp() throws Exception {
    app = startApp();
    // The nanoTime suffix makes each run's username unique, so repeated sign-ups never clash.
    me = signUpAndIn("me" + System.nanoTime(), "secret1");
  }

  // Helpers ---

  private static Endpoint endpoint() {
    // Requests made directly by the tests go to the same endpoint the app uses.
    return ConnectManager.getCurrent().getNameEntry();
  }

  /** Opens the account explorer from the main screen's Account entry. */
  private void openExplorer() {
    // The listener captures the page from the event's first argument; it is registered only while
    // openAccount runs, so explorers created later do not overwrite page.
    EventHandler created = (channel, args) -> page = (Controller) args.getFirst();
    ConnectExplorerPage.explorerCreatedEvent.addListener(created);
    openAccount(app);
    ConnectExplorerPage.explorerCreatedEvent.removeListener(created);
  }

  private boolean pageShows(String text) {
    return find(top(app), text) != null;
  }

  private void tapPage(String text) {
    tap(top(app), text, false);
  }

  private static String text(int id) {
    return Texts.get(id);
  }

  private static String user(int slot) {
    return text(Strings.connect_account_explorer_name_user) + "\u00a0" + slot;
  }

  private long member(int slot) {
    // Member ids are taken as the user's id times 100 plus the slot: user 42, slot 3 gives 4203.
    return me.getUserId() * 100 + slot;
  }

  private boolean bold(String text) {
    View v = find(top(app), text);
    // True only when the found view is a TextView with Spanned text whose first StyleSpan over the
    // text is bold.
    return v instanceof TextView && ((TextView) v).getText() instanceof Spanned && ((Spanned) ((TextView) v).getText())
        .getSpans(0, text.length(), StyleSpan.class)[0].getStyle() == Typeface.BOLD;
  }

  /** Gives a member a password, as the credentials job does, and signs it in elsewhere. */
  private void connectMember(int slot) throws Exception {
    TaskResult r = ClanRequests.createCredentials(me.getSession(), new StoredItem(member(slot), null));
    // The new password comes back under the "c" parameter and is sent as UTF-8 bytes to open that
    // member's own session.
    assertTrue(AccountRequests.openSession(endpoint(), member(slot),
        r.getParam("c").getBytes(StandardCharsets.UTF_8)).isSuccess());
  }

  private void openMembers() throws Exception {
    openExplorer();
    tapPage(text(Strings.connect_account_programs_managed_accounts_title));
    // Waiting for slot 3's row ensures the list has loaded before a test taps any member.
    waitFor(() -> pageShows(user(3)));
  }

  /** Makes the user a friend on the server only, as another device of the account would. */
  private void befriendOnServer(long id) throws Exception {
    AuthedRequestClient client = new AuthedRequestClient(me.getSession());
    // Request type 11 with the friend id under "f"; the reply's "R" must echo 11, and a missing
    // "R" reads as 0 and fails.
    ParamMap request = client.newRequest(11);
    request.putLong("f", id);
    assertEquals(11, client.send(request).getInt("R", 0));
  }

  private void openFriends() {
    openExplorer();
    tapPage(text(Strings.connect_account_explorer_name_my_friends_title));
  }

  // Jobs ---

  @Test
  public void openTheAccountExplorer() {
    openExplorer();
    assertTrue(pageShows(text(Strings.connect_account_explorer_category_users)));
    assertTrue(pageShows(text(Strings.connect_account_programs_managed_accounts_title)));
    assertTrue(pageShows(text(Strings.connect_account_explorer_name_my_friends_title)));
    tapPage(text(Strings.core_button_settings));
    assertTrue(shows(text(Strings.connect_account_context_menu_log_off)));
  }

  @Test
  public void listProgramMembers() throws Exception {
    connectMember(1);
    openMembers();
    assertTrue(pageShows(user(1)) && pageShows(user(2)));
    // Only member 1 was connected, so only its row is bold and shows the connected text with its
    // formatted id.
    assertTrue(bold(user(1)));
    assertFalse(bold(user(2)));
    assertTrue(pageShows(Texts.format(Strings.connect_account_connected_as_1p, IdFormatter.format(member(1)))));
    assertTrue(pageShows(text(Strings.connect_account_not_connected)));
  }

  @Test
  public void renameMember() throws Exception {
    openMembers();
    tapPage(user(2));
    click(text(Strings.core_button_rename));
    submit("Alice");
    waitFor(() -> pageShows("Alice"));
    // The old label disappears once the new name shows.
    assertFalse(pageShows(user(2)));
  }

  @Test
  public void createCredentials() throws Exception {
    openMembers();
    tapPage(user(3));
    click(text(Strings.connect_account_programs_create_credentials));
    waitFor(() -> shows(text(Strings.atk_metadata_password)));
    // The credentials dialog shows the member's formatted id as its username.
    assertTrue(shows(IdFormatter.format(member(3))));
    ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    idle();
    // The neutral button starts a share; the shared text sits in the chooser intent's
    // EXTRA_INTENT.
    Intent share = shadowOf(app).getNextStartedActivity();
    String shared = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(shared, shared.contains(text(Strings.atk_metadata_username) + ": " + IdFormatter.format(member(3))));
    // The shared text is plain, with no underline markup.
    assertFalse(shared.contains("<u>"));
  }

  @Test
  public void logOffMember() throws Exception {
    connectMember(1);
    openMembers();
    assertTrue(bold(user(1)));
    tapPage(user(1));
    click(text(Strings.connect_account_context_menu_log_off));
    confirm();
    // After log off the row stays but is no longer bold.
    waitFor(() -> toast(text(Strings.connect_account_context_menu_log_off)) && pageShows(user(1)) && !bold(user(1)));
  }

  @Test
  public void refreshFriendsWhenTheyOpen() throws Exception {
    long ann = register("ann" + System.nanoTime(), null);
    befriendOnServer(ann);
    openFriends();
    // The friend is made on the server only, so it appears locally only after opening the page
    // refreshes the list.
    waitFor(() -> me.getFriendsLoader().getFriend(ann) != null);
    waitFor(() -> pageShows(me.getFriendsLoader().getFriend(ann).getStoredName()));
    // Expects type 1 after the server-side befriend; deleteAndAddFriend expects 2 after delete and
    // 1 again after adding.
    assertEquals(1, me.getFriendsLoader().getFriend(ann).type);
  }

  @Test
  public void deleteAndAddFriend() throws Exception {
    long bob = register("bob" + System.nanoTime(), null);
    befriendOnServer(bob);
    openFriends();
    waitFor(() -> pageShows(text(Strings.connect_account_explorer_category_friends)));
    String name = me.getFriendsLoader().getFriend(bob).getStoredName();

    tap(top(app), name, true);
    click(text(Strings.core_button_edit));
    click(text(Strings.core_button_delete));
    confirm();
    // A deleted friend keeps a row under its stored name, from which it can be added again.
    waitFor(() -> me.getFriendsLoader().getFriend(bob).type == 2 && pageShows(name));

    tap(top(app), name, true);
    click(text(Strings.connect_account_context_menu_add_as_friend));
    waitFor(() -> me.getFriendsLoader().getFriend(bob).type == 1);
  }

  @Test
  public void findUserById() throws Exception {
    long cy = register("cy" + System.nanoTime(), null);
    openFriends();
    tapPage(text(Strings.connect_account_explorer_name_friend));
    EditText id = all(dialog().getWindow().getDecorView(), EditText.class).get(0);
    id.setText("");
    // An empty id disables the positive button.
    assertFalse(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
    submit("0");
    // "0" is refused and the dialog stays open, since UserIds.parse gives 0 for text that is not
    // an id.
    assertTrue(dialog().isShowing());
    assertEquals(text(Strings.connect_account_signin_username_desc), String.valueOf(id.getError()));
    submit(Long.toString(cy));
    waitFor(() -> page.getCurrentPlace() instanceof UserItem);
    // A valid id opens that user's item as the page's current place.
    assertEquals(cy, ((StoredItem) ((UserItem) page.getCurrentPlace()).getData()).id);
  }

  @Test
  public void renameOwnAlias() throws Exception {
    openExplorer();
    tapPage(text(Strings.core_button_rename));
    submit("Zed");
    waitFor(() -> toast(text(Strings.core_button_rename)));
    assertEquals("Zed", me.getUserSession().getStringOr(null));
  }

  // Branches ---

  @Test
  public void unknownUserReopensTheSearch() throws Exception {
    openFriends();
    tapPage(text(Strings.connect_account_explorer_name_friend));
    // An id with no user brings up the search's no-results text.
    submit("987654321");
    waitFor(() -> shows(text(Strings.search_dialog_no_results_p)));
  }

  @Test
  public void serverRefusal() throws Exception {
    // A new sign-in of the same account on this client ends the app's session on the server.
    assertTrue(AccountRequests.openSession(endpoint(), me.getUserId(), "secret1".getBytes(StandardCharsets.UTF_8)).isSuccess());
    openExplorer();
    tapPage(text(Strings.connect_account_programs_managed_accounts_title));
    // The failure toast is the page title, ": " and the connection-failed text.
    waitFor(() -> toast(text(Strings.connect_account_programs_managed_accounts_title) + ": "
        + text(Strings.connect_account_toast_connection_failed_s)));
  }

  @Test
  public void lostConnection() throws Exception {
    // The port is kept so the server can be restarted where the app expects it.
    int port = ConnectTestSupport.server.port();
    ConnectTestSupport.server.stop();
    try {
      openExplorer();
      tapPage(text(Strings.connect_account_programs_managed_accounts_title));
      waitFor(() -> toast(text(Strings.connect_account_programs_managed_accounts_title) + ": "
          + text(Strings.core_toolkit_error_network)));
    } finally {
      // Restarted in finally, so later tests find a running server even if this one fails.
      ConnectTestSupport.server = ConnectStubServer.start(port);
    }
  }
}
