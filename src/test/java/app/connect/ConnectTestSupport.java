package app.connect;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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
    return Robolectric.buildActivity(AlpineQuestActivity.class).setup().get();
  }

  private static void clear(Class<?> type, String field) throws Exception {
    Field f = type.getDeclaredField(field);
    f.setAccessible(true);
    f.set(null, null);
  }

  /** Registers a new account and signs it in the way the sign-in form does; returns the instance. */
  public static ConnectInstance signUpAndIn(String name, String password) throws Exception {
    ConnectManager mgr = ConnectManager.getCurrent();
    byte[] pass = password.getBytes(StandardCharsets.UTF_8);
    long id = AccountRequests.registerAccount(mgr.getNameEntry(), name, pass, name + "@example.org").getUserId();
    SessionResponse r = AccountRequests.openSession(mgr.getNameEntry(), id, pass);
    assertTrue(r.isSuccess());
    ConnectInstance instance = ConnectInstance.create(mgr,
        r.createSessionContext(mgr.getNameEntry(), new AccountDatabase(ConnectInstance.keyFor(id))), true);
    EventBus.fire(ConnectManager.getEvents().instanceCreated, instance);
    return instance;
  }

  /** Clicks the view of the latest dialog that shows the given text (or its clickable parent). */
  public static void click(String text) {
    View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    while (found != null && !found.isClickable()) found = (View) found.getParent();
    assertTrue("no " + text, found != null);
    found.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static View find(View v, String text) {
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      View f = find(((ViewGroup) v).getChildAt(i), text);
      if (f != null) return f;
    }
    return null;
  }

  /** Runs the UI thread's work until the condition holds (work on other threads included). */
  public static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue(done.getAsBoolean());
  }
}
