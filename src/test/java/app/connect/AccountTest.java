/*
 * Drives the account tasks through the real main screen under Robolectric, and each test registers
 * its own accounts through the ConnectTestSupport helpers. Steps alternate UI actions (openSignIn,
 * click, submit, tap) with waitFor polls, because server replies arrive asynchronously. A test
 * only asserts after the matching message, toast or ConnectManager state has appeared. Account
 * names come from unique, PINs are recomputed locally by pin, and done builds the toast text that
 * marks a finished edit.
 */
package app.connect;

import static app.connect.ConnectTestSupport.all;
import static app.connect.ConnectTestSupport.click;
import static app.connect.ConnectTestSupport.dialog;
import static app.connect.ConnectTestSupport.find;
import static app.connect.ConnectTestSupport.idle;
import static app.connect.ConnectTestSupport.openAccount;
import static app.connect.ConnectTestSupport.openAccountMenu;
import static app.connect.ConnectTestSupport.openSignIn;
import static app.connect.ConnectTestSupport.register;
import static app.connect.ConnectTestSupport.shows;
import static app.connect.ConnectTestSupport.signIn;
import static app.connect.ConnectTestSupport.signUpAndIn;
import static app.connect.ConnectTestSupport.startApp;
import static app.connect.ConnectTestSupport.submit;
import static app.connect.ConnectTestSupport.tap;
import static app.connect.ConnectTestSupport.texts;
import static app.connect.ConnectTestSupport.toast;
import static app.connect.ConnectTestSupport.top;
import static app.connect.ConnectTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import zenvaro.alpinequest.free.AlpineQuestActivity;

/**
 * The account jobs from the main screen against the connect stand-in server: sign in, sign up,
 * forgotten credentials, cancel, the account's details and its changes (email, password, PIN).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
  /**
   * Shared by all tests in the class, so every call to unique gets a fresh counter value even when
   * nanoTime repeats.
   */
  private static final AtomicInteger serial = new AtomicInteger();
  private AlpineQuestActivity app;

  @Before
  public void setUp() throws Exception {
    // A new activity per test, so each test starts from the main screen again.
    app = startApp();
  }

  // Helpers ---

  private static String text(int id) {
    // Resolves a resource id to its displayed string, so assertions match whatever wording the UI
    // shows.
    return Texts.get(id);
  }

  private static String unique(String name) {
    // Counter plus the last five digits of nanoTime: "ann" with counter 3 at a nanoTime ending in
    // 12345 gives "ann3x12345". The counter keeps names apart within a run, and the time part
    // varies them between runs.
    return name + serial.incrementAndGet() + "x" + System.nanoTime() % 100000;
  }

  /** The PIN the stand-in mails for an address. */
  private static String pin(String email) {
    // floorMod keeps the result in 0..9999 even for negative hash codes, so a hash of -7 gives
    // 9993. The string has no leading zeros, so a PIN can be one to four digits long.
    return Integer.toString(Math.floorMod(email.hashCode(), 10000));
  }

  private static boolean done(int action) {
    // Matches a toast of the form "<action label>: <success text>".
    return toast(text(action) + ": " + text(Strings.core_toolkit_success));
  }

  // Jobs ---

  @Test
  public void signInFromTheAccountSheet() throws Exception {
    // With null as the second argument, register is given no email address, and the returned
    // numeric id serves as the login name below.
    long id = register(unique("ann"), null);
    Dialog signIn = openSignIn(app);
    // The first SheetHolder in the content frame, which must be visible while nobody is signed in.
    SheetHolder sheet = all(app.getContentFrame(), SheetHolder.class).get(0);
    assertEquals(View.VISIBLE, sheet.getVisibility());
    assertTrue(shows(text(Strings.core_features_online_placemarks_description_s)));
    click(text(Strings.connect_account_signin_button));
    // A wrong password is submitted first: the form must stay open and show the failure, so the
    // second submit reuses it.
    submit(Long.toString(id), "wrong12");
    waitFor(() -> shows(text(Strings.connect_account_signin_failed_s)));
    submit(Long.toString(id), "secret1");
    // ConnectManager.getInstance() stays null until sign-in completes, so this poll is the
    // completion signal.
    waitFor(() -> ConnectManager.getInstance() != null);

    assertEquals(id, ConnectManager.getInstance().getUserId());
    assertFalse(signIn.isShowing());
    // Sign-in hides the sheet, and logOff below must show it again, so visibility follows the
    // session.
    assertEquals(View.GONE, sheet.getVisibility());
    // The sheet's callback then opens the account's places over the main screen.
    waitFor(() -> all(app.getContentFrame(), TextView.class).stream()
        .anyMatch(t -> Long.toString(id).equals(String.valueOf(t.getText()))));
    // Logged off, the sheet shows again.
    ConnectManager.getInstance().logOff();
    // Checked right after logOff without waitFor, so the sheet must update synchronously.
    assertEquals(View.VISIBLE, sheet.getVisibility());
  }

  /**
   * Under the tablet-width qualifier the sign-in form opens inside the same dialog, so its two
   * EditTexts are found in the dialog's decor view.
   */
  @Test
  @Config(qualifiers = "sw600dp")
  public void multiPaneSignInAndCancel() throws Exception {
    long id = register(unique("bo"), null);
    Dialog signIn = openSignIn(app);
    click(text(Strings.connect_account_signin_button));
    // Two fields: the id and the password.
    assertEquals(2, all(signIn.getWindow().getDecorView(), EditText.class).size());
    click(text(Strings.core_button_cancel));
    // Here cancel removes the embedded form but keeps the dialog open, unlike the single-pane case
    // in cancelClosesTheDialog.
    assertTrue(all(signIn.getWindow().getDecorView(), EditText.class).isEmpty());
    assertTrue(signIn.isShowing());

    click(text(Strings.connect_account_signin_button));
    submit(Long.toString(id), "secret1");
    waitFor(() -> ConnectManager.getInstance() != null);
    assertEquals(id, ConnectManager.getInstance().getUserId());
    assertFalse(signIn.isShowing());
  }

  @Test
  public void cancelClosesTheDialog() {
    // With no form opened, cancel on the first page closes the whole dialog.
    Dialog signIn = openSignIn(app);
    click(text(Strings.core_button_cancel));
    assertFalse(signIn.isShowing());
  }

  @Test
  public void signUpSignsInAtOnce() throws Exception {
    String taken = unique("cy");
    // Registered first, so the sign-up below collides on this name and is refused.
    register(taken, null);
    openSignIn(app);
    click(text(Strings.connect_account_signup_button));
    submit(taken, unique("cy") + "@example.org", "secret1");
    // The form stays open after the refusal, so the next submit retries with a fresh name.
    waitFor(() -> shows("an account with this name or email exists"));

    String name = unique("cy");
    submit(name, name + "@example.org", "secret1");
    waitFor(() -> ConnectManager.getInstance() != null);
    // Right after sign-up the session is already open, and its display name is the email, not the
    // chosen name.
    assertEquals(name + "@example.org", ConnectManager.getInstance().getUserSession().getDisplayName());
  }

  @Test
  public void forgottenCredentials() throws Exception {
    String email = unique("di") + "@example.org";
    register(unique("di"), email);
    openSignIn(app);
    click(text(Strings.connect_account_signin_button));
    // The sign-in form dialog, captured before the link replaces it.
    Dialog form = dialog();
    click(text(Strings.connect_account_forget_credentials_title_s));
    // Following the link closes the sign-in form.
    assertFalse(form.isShowing());

    // An unknown address keeps the form open and shows the not-found message.
    submit("nobody@example.org");
    waitFor(() -> shows(text(Strings.connect_account_forget_credentials_not_found_s)));
    submit(email);
    waitFor(() -> toast(text(Strings.core_toolkit_success)));
    // After the success toast, a form with the password label shows again.
    waitFor(() -> shows(text(Strings.atk_metadata_password)));
  }

  @Test
  public void accountDetails() throws Exception {
    // Creates and signs in an account, then returns the instance whose id the details page must
    // show.
    ConnectInstance instance = signUpAndIn(unique("ed"), "secret1");
    openAccountMenu(app);
    click(text(Strings.connect_account_context_menu_account));
    assertTrue(shows(text(Strings.connect_account_programs_account_managed_desc_s)));
    assertTrue(shows(Long.toString(instance.getUserId())));
  }

  @Test
  public void changeEmail() throws Exception {
    String taken = unique("fay") + "@example.org";
    // Another account takes this address first, so the change below is refused as a duplicate.
    register(unique("fay"), taken);
    ConnectInstance instance = signUpAndIn(unique("fay"), "secret1");
    openAccountMenu(app);
    click(text(Strings.connect_account_context_menu_account));
    click(text(Strings.atk_metadata_email));
    submit(taken);
    // The edit form stays open after the refusal, so the next submit retries in place.
    waitFor(() -> shows("An account already exists"));

    String email = unique("fay") + "@example.org";
    submit(email);
    waitFor(() -> done(Strings.core_button_edit));
    // Right after the success toast, getDistinctLogin returns the new address, with no new sign-in
    // needed.
    assertEquals(email, instance.getUserSession().getDistinctLogin());
  }

  @Test
  public void changePassword() throws Exception {
    ConnectInstance instance = signUpAndIn(unique("gus"), "secret1");
    openAccountMenu(app);
    click(text(Strings.connect_account_context_menu_account));
    click(text(Strings.atk_metadata_password));
    // The fields are the current password, the new one and its repeat; a wrong current password
    // shows the same failure text as sign-in.
    submit("wrong12", "secret2", "secret2");
    waitFor(() -> shows(text(Strings.connect_account_signin_failed_s)));

    submit("secret1", "secret2", "secret2");
    waitFor(() -> done(Strings.core_button_edit));
    // Opens a separate session with the new password through AccountRequests, showing that the
    // server took the change and not only the UI.
    assertTrue(AccountRequests.openSession(ConnectManager.getCurrent().getNameEntry(), instance.getUserId(),
        "secret2".getBytes(StandardCharsets.UTF_8)).isSuccess());
  }

  @Test
  public void verifyEmailWithPin() throws Exception {
    // Prefixing "a" changes the hash code until neither this address nor the same address with a
    // leading "2" has the PIN "0".
    String email = unique("hal") + "@example.org";
    while (pin(email).equals("0") || pin("2" + email).equals("0")) email = "a" + email;
    ConnectInstance instance = signUpAndIn(unique("hal"), "secret1");
    // Sets the address through ProfileRequests rather than the UI, so the account has an
    // unverified email before the page opens.
    assertTrue(ProfileRequests.setEmail(instance.getSession(), email, null).isSuccess());
    openAccountMenu(app);
    click(text(Strings.connect_account_context_menu_account));
    click(text(Strings.connect_account_button_verify));
    // Putting "1" before the right PIN makes a different number, which must be rejected.
    submit("1" + pin(email));
    waitFor(() -> shows(text(Strings.connect_account_verification_not_matching)));
    submit(pin(email));
    waitFor(() -> done(Strings.connect_account_button_verify));
  }

  @Test
  public void detailsShowTheVerifiedEmail() throws Exception {
    String email = unique("ivy") + "@example.org";
    String next = unique("ivy") + "@example.net";
    // The address given at registration, which the details page shows before any change.
    signIn(app, register(unique("ivy"), email));
    openAccountMenu(app);
    click(text(Strings.connect_account_context_menu_account));
    assertTrue(shows(email));
    click(text(Strings.atk_metadata_email));
    submit(next);
    waitFor(() -> done(Strings.core_button_edit));
    openAccountMenu(app);
    click(text(Strings.connect_account_context_menu_account));
    // Before verification the details still show the old address; the new one appears only after
    // its PIN is entered.
    assertTrue(shows(email));
    click(text(Strings.connect_account_button_verify));
    // The PIN is computed for next, the pending address.
    submit(pin(next));
    waitFor(() -> done(Strings.connect_account_button_verify));
    openAccountMenu(app);
    click(text(Strings.connect_account_context_menu_account));
    assertTrue(shows(next));
  }

  /** The account page shows an address not verified yet with the link that verifies it. */
  @Test
  public void verifyFromTheAccountPage() throws Exception {
    // Signs in through the UI and returns the instance for the registered id.
    ConnectInstance instance = signIn(app, register(unique("jo"), null));
    String email = unique("jo") + "@example.org";
    assertTrue(ProfileRequests.setEmail(instance.getSession(), email, null).isSuccess());
    openAccount(app);
    // The verify link sits on the account page itself, reached without opening the details.
    tap(top(app), text(Strings.connect_account_verify_email_message_s), false);
    submit(pin(email));
    waitFor(() -> toast(text(Strings.connect_account_button_verify)));
    // After verification, the display name becomes the verified address.
    assertEquals(email, instance.getUserSession().getDisplayName());
  }

  @Test
  public void syncHeaderShowsTheStateAndThePicture() throws Exception {
    signIn(app, register(unique("kim"), null));
    openAccount(app);
    // The first SyncHeaderView on the top screen; its texts are polled because the sync state
    // updates asynchronously.
    SyncHeaderView header = all(top(app), SyncHeaderView.class).get(0);
    waitFor(() -> texts(header).contains(text(Strings.landmarks_ldks_explorer_header_up_to_date_s)));
    // The picture the account card shows.
    assertTrue(((BitmapDrawable) all(header, ImageView.class).get(0).getDrawable()).getBitmap()
        .sameAs(((BitmapDrawable) all(top(app), CardImageView.class).get(0).getDrawable()).getBitmap()));
    // Pausing the connection must switch the header to the offline title.
    ConnectManager.getInstance().pauseConnection();
    waitFor(() -> texts(header).contains(text(Strings.landmarks_ldks_explorer_header_title_offline_s)));
  }

  /** The header menu's account changes end on the account's root place, which shows the account. */
  @Test
  public void headerMenuOpensTheAccount() throws Exception {
    signIn(app, register(unique("lu"), null));
    openAccount(app);
    // The header's first ToolbarButton opens its menu, and idle lets the posted work run before
    // the menu item is clicked.
    all(all(top(app), SyncHeaderView.class).get(0), ToolbarButton.class).get(0).performClick();
    idle();
    click(text(Strings.connect_account_context_menu_account));
    click(text(Strings.atk_metadata_password));
    submit("secret1", "secret2", "secret2");
    waitFor(() -> done(Strings.core_button_edit));
    // After the change, the page on top is found by its managed-accounts title.
    assertTrue(find(top(app), text(Strings.connect_account_programs_managed_accounts_title)) != null);
  }

  /**
   * The account page offers the landmarks submenu from its opening: its entry syncs the online
   * folders once and goes back to the account, whose card a rename keeps; Back leads out.
   */
  @Test
  public void landmarksSubmenuSyncsTheAccount() throws Exception {
    long id = register(unique("mo"), null);
    ConnectInstance instance = signIn(app, id);
    // The folder named "Trips" under key "n" is uploaded straight to the server, so only a sync
    // can bring it to the device.
    ParamMap trips = new ParamMap();
    trips.putString("n", "Trips");
    ConnectApi.uploadFolder(instance.getSession(), FolderRecord.create(id, NodeId.of(0L), NodeId.of(1L), trips));
    FolderController folders = LdksSession.getCurrent().getStore();
    // The child count before the account opens, so Back can be checked to return to exactly this
    // many screens.
    int screens = app.getContentFrame().getChildCount();
    openAccount(app);
    // Before the landmarks entry is used, the local My Landmarks folder is still empty.
    assertTrue(folders.getFolderListing(folders.getMyLandmarksFolder()).items.isEmpty());
    tap(top(app), text(Strings.landmarks_ldks_provider_title), false);
    // A single sync brings the one uploaded folder.
    waitFor(() -> folders.getFolderListing(folders.getMyLandmarksFolder()).items.size() == 1);
    tap(top(app), text(Strings.core_button_rename), false);
    submit("Mo");
    waitFor(() -> toast(text(Strings.core_button_rename)));
    // The rename control still shows, so the account page with its card is back on top.
    assertTrue(find(top(app), text(Strings.core_button_rename)) != null);
    app.onBackPressed();
    assertEquals(screens, app.getContentFrame().getChildCount());
  }
}
