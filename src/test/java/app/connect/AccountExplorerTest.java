package app.connect;

import static app.connect.ConnectTestSupport.signUpAndIn;
import static app.connect.ConnectTestSupport.startApp;
import static app.connect.ConnectTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stub.connect.ConnectStubServer;

/**
 * The account explorer against the connect stand-in: the account page, the program members
 * (list, rename, credentials, log off), the friends (list, add, delete, refresh, find by id) and
 * the own alias; plus an unknown user, a server refusal and a lost connection.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountExplorerTest {
  private static final byte[] PASSWORD = "secret1".getBytes(StandardCharsets.UTF_8);
  private app.BaseActivity activity;
  private ConnectInstance me;
  private Controller page;

  @Before
  public void setUp() throws Exception {
    activity = startApp();
    me = signUpAndIn("me" + System.nanoTime(), "secret1");
  }

  // Helpers ---

  private static AltNameEntry endpoint() {
    return ConnectManager.getCurrent().getNameEntry();
  }

  private static long register(String name) throws Exception {
    return AccountRequests.registerAccount(endpoint(), name + System.nanoTime(), PASSWORD, null).getUserId();
  }

  /** Opens the account explorer from the account menu. */
  private void openExplorer() {
    EventHandler created = (channel, args) -> page = (Controller) args.getFirst();
    ConnectExplorerPage.explorerCreatedEvent.addListener(created);
    new AccountMenuController(activity).openAccount(me);
    ConnectExplorerPage.explorerCreatedEvent.removeListener(created);
    idle();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static <T extends View> List<T> all(View view, Class<T> type) {
    List<T> out = new ArrayList<>();
    if (type.isInstance(view)) out.add(type.cast(view));
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      out.addAll(all(((ViewGroup) view).getChildAt(i), type));
    }
    return out;
  }

  private TextView find(View root, String text) {
    for (TextView v : all(root, TextView.class)) {
      if (text.equals(String.valueOf(v.getText()))) return v;
    }
    return null;
  }

  private boolean pageShows(String text) {
    return find(activity.getContentFrame(), text) != null;
  }

  private static Dialog dialog() {
    return ShadowDialog.getLatestDialog();
  }

  private boolean dialogShows(String text) {
    return dialog() != null && dialog().isShowing()
        && all(dialog().getWindow().getDecorView(), TextView.class).stream()
            .anyMatch(v -> String.valueOf(v.getText()).contains(text));
  }

  /** Taps (or long-presses) the row showing the text: the nearest clickable view around it. */
  private void tap(View root, String text, boolean longPress) {
    View v = find(root, text);
    assertNotNull(text, v);
    while (!(longPress ? v.isLongClickable() : v.isClickable())) v = (View) v.getParent();
    if (longPress) v.performLongClick(); else v.performClick();
    idle();
  }

  private void tapPage(String text) {
    tap(activity.getContentFrame(), text, false);
  }

  private void tapMenu(String text) {
    tap(dialog().getWindow().getDecorView(), text, false);
  }

  /** Types the value into the latest dialog's field and presses its positive button. */
  private static void submit(String value) {
    all(dialog().getWindow().getDecorView(), EditText.class).get(0).setText(value);
    ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
  }

  private static boolean toast(String text) {
    return text.equals(ShadowToast.getTextOfLatestToast());
  }

  private static String text(int id) {
    return Texts.get(id);
  }

  private static String user(int slot) {
    return text(Strings.connect_account_explorer_name_user) + "\u00a0" + slot;
  }

  private long member(int slot) {
    return me.getUserId() * 100 + slot;
  }

  private boolean bold(String text) {
    TextView v = find(activity.getContentFrame(), text);
    return v != null && v.getText() instanceof Spanned && ((Spanned) v.getText()).getSpans(0,
        text.length(), StyleSpan.class)[0].getStyle() == Typeface.BOLD;
  }

  /** Gives a member a password, as the credentials job does, and signs it in elsewhere. */
  private void connectMember(int slot) throws Exception {
    TaskResult r = ClanRequests.inviteMember(me.getSession(), new StoredItem(member(slot), null));
    assertTrue(AccountRequests.openSession(endpoint(), member(slot),
        r.getParam("c").getBytes(StandardCharsets.UTF_8)).isSuccess());
  }

  private void openMembers() throws Exception {
    openExplorer();
    tapPage(text(Strings.connect_account_programs_managed_accounts_title));
    waitFor(() -> pageShows(user(3)));
  }

  /** Makes the user a friend on the server only, as another device of the account would. */
  private void befriendOnServer(long id) throws Exception {
    AuthedRequestClient client = new AuthedRequestClient(me.getSession());
    ParamMap request = client.newRequest(11);
    request.putLong("f", id);
    assertEquals(11, client.b(request).getInt("R", 0));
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
    ImageButton settings = all(activity.getContentFrame(), ImageButton.class).stream()
        .filter(b -> text(Strings.core_button_settings).equals(String.valueOf(b.getContentDescription())))
        .findFirst().get();
    settings.performClick();
    idle();
    assertTrue(dialogShows(text(Strings.connect_account_context_menu_log_off)));
  }

  @Test
  public void listProgramMembers() throws Exception {
    connectMember(1);
    openMembers();
    assertTrue(pageShows(user(1)) && pageShows(user(2)));
    assertTrue(bold(user(1)));
    assertFalse(bold(user(2)));
    assertTrue(pageShows(Texts.format(Strings.connect_account_connected_as_1p, IdFormatter.format(member(1)))));
    assertTrue(pageShows(text(Strings.connect_account_not_connected)));
  }

  @Test
  public void renameMember() throws Exception {
    openMembers();
    tapPage(user(2));
    tapMenu(text(Strings.core_button_rename));
    submit("Alice");
    waitFor(() -> pageShows("Alice"));
    assertFalse(pageShows(user(2)));
  }

  @Test
  public void createCredentials() throws Exception {
    openMembers();
    tapPage(user(3));
    tapMenu(text(Strings.connect_account_programs_create_credentials));
    waitFor(() -> dialogShows(text(Strings.atk_metadata_password)));
    assertTrue(dialogShows(IdFormatter.format(member(3))));
    ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    idle();
    Intent share = shadowOf(activity).getNextStartedActivity();
    String shared = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(shared, shared.contains(text(Strings.atk_metadata_username) + ": " + IdFormatter.format(member(3))));
    assertFalse(shared.contains("<u>"));
  }

  @Test
  public void logOffMember() throws Exception {
    connectMember(1);
    openMembers();
    assertTrue(bold(user(1)));
    tapPage(user(1));
    tapMenu(text(Strings.connect_account_context_menu_log_off));
    ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    waitFor(() -> toast(text(Strings.connect_account_context_menu_log_off)) && pageShows(user(1)) && !bold(user(1)));
  }

  @Test
  public void refreshFriendsWhenTheyOpen() throws Exception {
    long ann = register("ann");
    befriendOnServer(ann);
    openFriends();
    waitFor(() -> me.getExplorer().getFriend(ann) != null);
    waitFor(() -> pageShows(me.getExplorer().getFriend(ann).getStoredName()));
    assertEquals(1, me.getExplorer().getFriend(ann).type);
  }

  @Test
  public void deleteAndAddFriend() throws Exception {
    long bob = register("bob");
    befriendOnServer(bob);
    openFriends();
    waitFor(() -> pageShows(text(Strings.connect_account_explorer_category_friends)));
    String name = me.getExplorer().getFriend(bob).getStoredName();

    tap(activity.getContentFrame(), name, true);
    tapMenu(text(Strings.core_button_edit));
    tapMenu(text(Strings.core_button_delete));
    ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    waitFor(() -> me.getExplorer().getFriend(bob).type == 2 && pageShows(name));

    tap(activity.getContentFrame(), name, true);
    tapMenu(text(Strings.connect_account_context_menu_add_as_friend));
    waitFor(() -> me.getExplorer().getFriend(bob).type == 1);
  }

  @Test
  public void findUserById() throws Exception {
    long ann = register("ann");
    long cy = register("cy");
    befriendOnServer(ann);
    openFriends();
    waitFor(() -> me.getExplorer().getFriend(ann) != null);
    tapPage(text(Strings.connect_account_explorer_name_friend));
    submit(Long.toString(ann));
    waitFor(() -> page.getCurrentPlace() instanceof UserItem);
    assertEquals(ann, ((StoredItem) ((UserItem) page.getCurrentPlace()).getData()).id);

    page.closeExplorer();
    idle();
    tapPage(text(Strings.connect_account_explorer_name_friend));
    EditText id = all(dialog().getWindow().getDecorView(), EditText.class).get(0);
    id.setText("");
    assertFalse(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
    submit("0");
    assertTrue(dialog().isShowing());
    assertEquals(text(Strings.connect_account_signin_username_desc), String.valueOf(id.getError()));
    submit(Long.toString(cy));
    waitFor(() -> page.getCurrentPlace() instanceof UserItem);
    assertEquals(cy, ((StoredItem) ((UserItem) page.getCurrentPlace()).getData()).id);
  }

  @Test
  public void renameOwnAlias() throws Exception {
    openExplorer();
    all(activity.getContentFrame(), ImageButton.class).stream()
        .filter(b -> text(Strings.core_button_rename).equals(String.valueOf(b.getContentDescription())))
        .findFirst().get().performClick();
    idle();
    submit("Zed");
    waitFor(() -> toast(text(Strings.core_button_rename)));
    assertEquals("Zed", me.getUserSession().getStringOr(null));
  }

  // Branches ---

  @Test
  public void unknownUserReopensTheSearch() throws Exception {
    openFriends();
    tapPage(text(Strings.connect_account_explorer_name_friend));
    submit("987654321");
    waitFor(() -> dialogShows(text(Strings.search_dialog_no_results_p)));
  }

  @Test
  public void serverRefusal() throws Exception {
    // A new sign-in of the same account on this client ends the app's session on the server.
    assertTrue(AccountRequests.openSession(endpoint(), me.getUserId(), PASSWORD).isSuccess());
    openExplorer();
    tapPage(text(Strings.connect_account_programs_managed_accounts_title));
    waitFor(() -> toast(text(Strings.connect_account_programs_managed_accounts_title) + ": "
        + text(Strings.connect_account_toast_connection_failed_s)));
  }

  @Test
  public void lostConnection() throws Exception {
    int port = ConnectTestSupport.server.port();
    ConnectTestSupport.server.stop();
    try {
      openExplorer();
      tapPage(text(Strings.connect_account_programs_managed_accounts_title));
      waitFor(() -> toast(text(Strings.connect_account_programs_managed_accounts_title) + ": "
          + text(Strings.core_toolkit_error_network)));
    } finally {
      ConnectTestSupport.server = ConnectStubServer.start(port);
    }
  }
}
