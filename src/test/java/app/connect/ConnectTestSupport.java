package app.connect;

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
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stub.connect.ConnectStubServer;
import zenvaro.alpinequest.free.AlpineQuestActivity;

/**
 * Test help for the connect jobs: one stand-in server for the whole run, and the app started
 * afresh against it, as after a restart of its process.
 */
public final class ConnectTestSupport {

  public static ConnectStubServer server;

  /** Starts the launcher activity with a new connect core and app context, pointed at the stand-in. */
  public static AlpineQuestActivity startApp() throws Exception {
    if (server == null) server = ConnectStubServer.start(0);
    AppConfig.init(RuntimeEnvironment.getApplication());
    AppConfig.settings.edit().putInt("connect.server.port", server.port()).commit();
    ConnectManager old = ConnectManager.getCurrent();
    if (old != null) {
      ConnectManager.getEvents().instanceCreated.removeListener(old);
      ConnectManager.getEvents().instanceDestroyed.removeListener(old);
    }
    clear(ConnectManager.class, "current");
    clear(AppContext.class, "current");
    AlpineQuestActivity app = Robolectric.buildActivity(AlpineQuestActivity.class).setup().get();
    LdksSession.getCurrent(); // the online folders of an account signed in before are closed
    return app;
  }

  private static void clear(Class<?> type, String field) throws Exception {
    Field f = type.getDeclaredField(field);
    f.setAccessible(true);
    f.set(null, null);
  }

  /** A new account on the server (password "secret1"), made with the app's own request; returns its user id. */
  public static long register(String name, String email) throws Exception {
    AccountResponse r = AccountRequests.registerAccount(ConnectManager.getCurrent().getNameEntry(), name,
        "secret1".getBytes(StandardCharsets.UTF_8), email);
    assertTrue(r.isSuccess());
    return r.getUserId();
  }

  /** Registers a new account and signs it in the way the sign-in form does; returns the instance. */
  public static ConnectInstance signUpAndIn(String name, String password) throws Exception {
    return signIn(AccountRequests.registerAccount(ConnectManager.getCurrent().getNameEntry(), name,
        password.getBytes(StandardCharsets.UTF_8), name + "@example.org").getUserId(), password);
  }

  /** Signs the account in the way the sign-in form does; returns the instance. */
  public static ConnectInstance signIn(long id, String password) throws Exception {
    ConnectManager mgr = ConnectManager.getCurrent();
    SessionResponse r = AccountRequests.openSession(mgr.getNameEntry(), id, password.getBytes(StandardCharsets.UTF_8));
    assertTrue(r.isSuccess());
    ConnectInstance instance = ConnectInstance.create(mgr,
        r.createSessionContext(mgr.getNameEntry(), new AccountDatabase(ConnectInstance.keyFor(id))), true);
    EventBus.fire(ConnectManager.getEvents().instanceCreated, instance);
    return instance;
  }

  /** Opens the sign-in dialog as a user does: the main screen's Account entry, then its sheet. */
  public static Dialog openSignIn(AlpineQuestActivity app) {
    openAccount(app);
    all(app.getContentFrame(), SheetHeader.class).get(0).performClick();
    idle();
    return dialog();
  }

  /** Signs the account in (password "secret1") with the sign-in form; returns the instance. */
  public static ConnectInstance signIn(AlpineQuestActivity app, long id) throws Exception {
    openSignIn(app);
    click(Texts.get(Strings.connect_account_signin_button));
    submit(Long.toString(id), "secret1");
    waitFor(() -> ConnectManager.getInstance() != null);
    return ConnectManager.getInstance();
  }

  /** Opens the account from the main screen's Account entry. */
  public static void openAccount(AlpineQuestActivity app) {
    tap(app.getContentFrame(), Texts.get(Strings.connect_account_context_menu_account), false);
  }

  /** Opens the signed-in account's menu: the Account entry, then the settings button of its card. */
  public static void openAccountMenu(AlpineQuestActivity app) {
    openAccount(app);
    tap(top(app), Texts.get(Strings.core_button_settings), false);
  }

  /** The view laid last over the main screen: the page opened last. */
  public static View top(AlpineQuestActivity app) {
    return app.getContentFrame().getChildAt(app.getContentFrame().getChildCount() - 1);
  }

  public static Dialog dialog() {
    return ShadowDialog.getLatestDialog();
  }

  /** Clicks the view of the latest dialog that shows the given text (or its clickable parent). */
  public static void click(String text) {
    tap(dialog().getWindow().getDecorView(), text, false);
  }

  /** Taps or long-presses the first view under root showing the text (or described by it) that is, or lies in, a tappable one. */
  public static void tap(View root, String text, boolean longPress) {
    for (View v : all(root, View.class)) {
      for (View c = matches(v, text) ? v : null; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
        if (longPress ? c.isLongClickable() : c.isClickable()) {
          if (longPress) c.performLongClick(); else c.performClick();
          idle();
          return;
        }
      }
    }
    throw new AssertionError("no " + text);
  }

  /** The first view under root that shows exactly the text or is described by it, or null. */
  public static View find(View root, String text) {
    return all(root, View.class).stream().filter(v -> matches(v, text)).findFirst().orElse(null);
  }

  private static boolean matches(View v, String text) {
    return v instanceof TextView && text.contentEquals(((TextView) v).getText())
        || text.equals(String.valueOf(v.getContentDescription()));
  }

  /** Every view of the type under the view, itself included. */
  public static <T extends View> List<T> all(View view, Class<T> type) {
    List<T> out = new ArrayList<>();
    if (type.isInstance(view)) out.add(type.cast(view));
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      out.addAll(all(((ViewGroup) view).getChildAt(i), type));
    }
    return out;
  }

  /** The texts of the text views under the view, in layout order. */
  public static List<String> texts(View view) {
    List<String> out = new ArrayList<>();
    for (TextView v : all(view, TextView.class)) out.add(String.valueOf(v.getText()));
    return out;
  }

  /** True when the latest dialog is showing and shows a text that contains the given one. */
  public static boolean shows(String text) {
    return dialog() != null && dialog().isShowing() && all(dialog().getWindow().getDecorView(), TextView.class)
        .stream().anyMatch(v -> String.valueOf(v.getText()).contains(text));
  }

  /** Types the values into the latest dialog's enabled fields, in order, then presses its OK. */
  public static void submit(String... values) {
    List<EditText> fields = all(dialog().getWindow().getDecorView(), EditText.class);
    fields.removeIf(field -> !field.isEnabled());
    for (int i = 0; i < values.length; i++) fields.get(i).setText(values[i]);
    confirm();
  }

  /** Presses the latest dialog's positive button. */
  public static void confirm() {
    ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
  }

  public static boolean toast(String text) {
    return text.equals(ShadowToast.getTextOfLatestToast());
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Runs the UI thread's work until the condition holds (work on other threads included). */
  public static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      idle();
      Thread.sleep(10);
    }
    assertTrue(done.getAsBoolean());
  }
}
