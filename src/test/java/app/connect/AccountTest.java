package app.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stub.connect.ConnectStubServer;

/**
 * The account jobs against the connect stand-in server: sign in, sign up, forgotten credentials,
 * cancel, the account's details and its changes (email, password, PIN), log off, the account menu
 * item and its sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
  private static ConnectStubServer server;
  private static final AtomicInteger serial = new AtomicInteger();
  private app.BaseActivity activity;

  @Before
  public void setUp() throws Exception {
    if (server == null) server = ConnectStubServer.start(0);
    activity = Robolectric.buildActivity(app.BaseActivity.class).setup().get();
    AppConfig.init(activity);
    AppConfig.settings.edit().putInt("connect.server.port", server.port()).commit();
    ConnectManager.init(AppContext.init(activity), new ActivationPanel().createEndpoint());
    if (ConnectManager.getInstance() != null) ConnectManager.getInstance().logOff();
  }

  // Helpers ---

  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue(done.getAsBoolean());
  }

  private static <T extends View> List<T> all(View view, Class<T> type) {
    List<T> out = new ArrayList<>();
    if (type.isInstance(view)) out.add(type.cast(view));
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      out.addAll(all(((ViewGroup) view).getChildAt(i), type));
    }
    return out;
  }

  private static Dialog dialog() {
    return ShadowDialog.getLatestDialog();
  }

  /** True when the latest dialog shows a text that contains the given one. */
  private static boolean shows(String text) {
    if (dialog() == null || !dialog().isShowing()) return false;
    for (TextView v : all(dialog().getWindow().getDecorView(), TextView.class)) {
      if (String.valueOf(v.getText()).contains(text)) return true;
    }
    return false;
  }

  private static void click(String text) {
    for (TextView v : all(dialog().getWindow().getDecorView(), TextView.class)) {
      if (text.equals(String.valueOf(v.getText())) && v.isClickable()) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return;
      }
    }
    throw new AssertionError("no " + text);
  }

  /** Types the values into the latest dialog's editable fields, in order, then presses its OK. */
  private static void submit(String... values) {
    List<EditText> fields = all(dialog().getWindow().getDecorView(), EditText.class);
    fields.removeIf(field -> !field.isEnabled());
    for (int i = 0; i < values.length; i++) fields.get(i).setText(values[i]);
    ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String text(int id) {
    return Texts.get(id);
  }

  private static AltNameEntry endpoint() {
    return ConnectManager.getCurrent().getNameEntry();
  }

  /** A new account on the server, made with the app's own request; returns its user id. */
  private static long register(String name, String email, String password) throws Exception {
    AccountResponse r = AccountRequests.registerAccount(endpoint(), name, password.getBytes(StandardCharsets.UTF_8), email);
    assertTrue(r.isSuccess());
    return r.getUserId();
  }

  private static String unique(String name) {
    return name + serial.incrementAndGet() + "x" + System.nanoTime() % 100000;
  }

  /** Opens the sign-in dialog as the account sheet does; the callback gets the instance. */
  private Dialog openSignIn(AtomicReference<ConnectInstance> got) {
    ConnectManager.getCurrent().requireInstance(activity, Strings.core_features_online_placemarks_description_s, got::set);
    shadowOf(Looper.getMainLooper()).idle();
    return dialog();
  }

  /** Signs in through the sign-in dialog and its form. */
  private ConnectInstance signIn(long id, String password) throws Exception {
    AtomicReference<ConnectInstance> got = new AtomicReference<>();
    openSignIn(got);
    click(text(Strings.connect_account_signin_button));
    submit(Long.toString(id), password);
    waitFor(() -> got.get() != null);
    return got.get();
  }

  private ConnectInstance newAccount(String name, String email) throws Exception {
    return signIn(register(name, email, "secret1"), "secret1");
  }

  /** Opens the account's details from its menu. */
  private void openDetails(ConnectInstance instance) {
    instance.showInstanceMenu(activity, null);
    shadowOf(Looper.getMainLooper()).idle();
    click(text(Strings.connect_account_context_menu_account));
  }

  /** The PIN the stand-in mails for an address. */
  private static String pin(String email) {
    return Integer.toString(Math.floorMod(email.hashCode(), 10000));
  }

  // Jobs ---

  @Test
  public void signInFromTheAccountSheet() throws Exception {
    long id = register(unique("ann"), unique("ann") + "@example.org", "secret1");
    MenuItem item = AccountMenuController.createMenuItem(activity);
    item.open();
    shadowOf(Looper.getMainLooper()).idle();
    SheetHolder sheet = all(activity.getWindow().getDecorView(), SheetHolder.class).get(0);
    assertEquals(View.VISIBLE, sheet.getVisibility());

    all(sheet, SheetHeader.class).get(0).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Dialog signIn = dialog();
    assertTrue(shows(text(Strings.core_features_online_placemarks_description_s)));
    click(text(Strings.connect_account_signin_button));
    submit(Long.toString(id), "wrong12");
    waitFor(() -> shows(text(Strings.connect_account_signin_failed_s)));
    submit(Long.toString(id), "secret1");
    waitFor(() -> ConnectManager.getInstance() != null);

    assertEquals(id, ConnectManager.getInstance().getUserId());
    assertFalse(signIn.isShowing());
    assertEquals(View.GONE, sheet.getVisibility());
    // The sheet's callback then opens the account's places over the main screen.
    waitFor(() -> all(activity.getContentFrame(), TextView.class).stream()
        .anyMatch(t -> Long.toString(id).equals(String.valueOf(t.getText()))));
  }

  @Test
  @Config(qualifiers = "sw600dp")
  public void multiPaneSignInAndCancel() throws Exception {
    long id = register(unique("bo"), null, "secret1");
    AtomicReference<ConnectInstance> got = new AtomicReference<>();
    Dialog signIn = openSignIn(got);
    click(text(Strings.connect_account_signin_button));
    assertEquals(2, all(signIn.getWindow().getDecorView(), EditText.class).size());
    click(text(Strings.core_button_cancel));
    assertTrue(all(signIn.getWindow().getDecorView(), EditText.class).isEmpty());
    assertTrue(signIn.isShowing());

    click(text(Strings.connect_account_signin_button));
    submit(Long.toString(id), "secret1");
    waitFor(() -> got.get() != null);
    assertEquals(id, got.get().getUserId());
    assertFalse(signIn.isShowing());
  }

  @Test
  public void cancelClosesTheDialog() {
    Dialog signIn = openSignIn(new AtomicReference<>());
    click(text(Strings.core_button_cancel));
    assertFalse(signIn.isShowing());
  }

  @Test
  public void signUpSignsInAtOnce() throws Exception {
    String taken = unique("cy");
    register(taken, null, "secret1");
    AtomicReference<ConnectInstance> got = new AtomicReference<>();
    openSignIn(got);
    click(text(Strings.connect_account_signup_button));
    submit(taken, unique("cy") + "@example.org", "secret1");
    waitFor(() -> shows("an account with this name or email exists"));

    submit(unique("cy"), unique("cy") + "@example.org", "secret1");
    waitFor(() -> got.get() != null);
    assertEquals(got.get(), ConnectManager.getInstance());
  }

  @Test
  public void forgottenCredentials() throws Exception {
    String email = unique("di") + "@example.org";
    register(unique("di"), email, "secret1");
    openSignIn(new AtomicReference<>());
    click(text(Strings.connect_account_signin_button));
    Dialog form = dialog();
    click(text(Strings.connect_account_forget_credentials_title_s));
    assertFalse(form.isShowing());

    submit("nobody@example.org");
    waitFor(() -> shows(text(Strings.connect_account_forget_credentials_not_found_s)));
    submit(email);
    waitFor(() -> text(Strings.core_toolkit_success).equals(ShadowToast.getTextOfLatestToast()));
    waitFor(() -> shows(text(Strings.atk_metadata_password)));
  }

  @Test
  public void accountDetails() throws Exception {
    ConnectInstance instance = newAccount(unique("ed"), null);
    openDetails(instance);
    assertTrue(shows(text(Strings.connect_account_programs_account_managed_desc_s)));
    assertTrue(shows(Long.toString(instance.getUserId())));
  }

  @Test
  public void changeEmail() throws Exception {
    String taken = unique("fay") + "@example.org";
    register(unique("fay"), taken, "secret1");
    ConnectInstance instance = newAccount(unique("fay"), null);
    openDetails(instance);
    click(text(Strings.atk_metadata_email));
    submit(taken);
    waitFor(() -> shows("An account already exists"));

    String email = unique("fay") + "@example.org";
    submit(email);
    waitFor(() -> (text(Strings.core_button_edit) + ": " + text(Strings.core_toolkit_success)).equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(email, instance.getUserSession().getDistinctLogin());
  }

  @Test
  public void changePassword() throws Exception {
    long id = register(unique("gus"), null, "secret1");
    ConnectInstance instance = signIn(id, "secret1");
    openDetails(instance);
    click(text(Strings.atk_metadata_password));
    submit("wrong12", "secret2", "secret2");
    waitFor(() -> shows(text(Strings.connect_account_signin_failed_s)));

    submit("secret1", "secret2", "secret2");
    waitFor(() -> (text(Strings.core_button_edit) + ": " + text(Strings.core_toolkit_success)).equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(AccountRequests.openSession(endpoint(), id, "secret2".getBytes(StandardCharsets.UTF_8)).isSuccess());
  }

  @Test
  public void verifyEmailWithPin() throws Exception {
    String email = unique("hal") + "@example.org";
    while (pin(email).equals("0") || pin("2" + email).equals("0")) email = "a" + email;
    ConnectInstance instance = newAccount(unique("hal"), null);
    assertTrue(ProfileRequests.setEmail(instance.getSession(), email, null).isSuccess());
    openDetails(instance);
    click(text(Strings.connect_account_button_verify));
    submit("1" + pin(email));
    waitFor(() -> shows(text(Strings.connect_account_verification_not_matching)));
    submit(pin(email));
    waitFor(() -> (text(Strings.connect_account_button_verify) + ": " + text(Strings.core_toolkit_success)).equals(ShadowToast.getTextOfLatestToast()));

    // The program-member copy: the verify link of VerifyEmailView.
    assertTrue(ProfileRequests.setEmail(instance.getSession(), "2" + email, null).isSuccess());
    AtomicReference<Boolean> done = new AtomicReference<>(false);
    VerifyEmailView link = new VerifyEmailView(activity, instance, "2" + email, new BackgroundTask(this) {
      @Override
      protected void _doRun_UIT() {
        done.set(true);
      }
    }, null);
    all(link, TextView.class).get(0).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    submit(pin("2" + email));
    waitFor(done::get);
  }

  @Test
  public void logOff() throws Exception {
    ConnectInstance instance = newAccount(unique("ivy"), null);
    instance.showInstanceMenu(activity, null);
    shadowOf(Looper.getMainLooper()).idle();
    click(text(Strings.connect_account_context_menu_log_off));
    ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertNull(ConnectManager.getInstance());
    waitFor(() -> {
      try {
        return ProfileRequests.setAlias(instance.getSession(), "x").getErrorCode() == -5;
      } catch (Exception e) {
        return false;
      }
    });
  }

  @Test
  public void accountMenuItemAndRootPlace() throws Exception {
    MenuItem item = AccountMenuController.createMenuItem(activity);
    assertEquals(text(Strings.connect_account_context_menu_account), item.getTitle());
    assertNotNull(item.getIcon());
    item.open();
    shadowOf(Looper.getMainLooper()).idle();
    SheetHolder sheet = all(activity.getWindow().getDecorView(), SheetHolder.class).get(0);
    assertEquals(View.VISIBLE, sheet.getVisibility());
    assertNotNull(newAccount(unique("jo"), null));
    assertEquals(View.GONE, sheet.getVisibility());
    assertEquals(text(Strings.connect_account_context_menu_account), new AccountMenuItem().getDisplayName().toString());
  }
}
