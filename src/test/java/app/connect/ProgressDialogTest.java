/*
 * Checks that a ProgressDialog runs its work callback on a thread other than the main looper's,
 * then runs its done task on the main looper thread, or on failure skips the done task and shows a
 * second dialog. The run helper drives each dialog in a fixed order: start, idle the main looper
 * so the progress window shows, release the work through the latch, wait for the work thread to
 * end, then idle again so whatever the dialog posted back runs. The thread fields record which
 * thread ran each step and are new for each test, since JUnit makes a fresh instance per test
 * method.
 */
package app.connect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A ProgressDialog runs its work off the UI thread, then its done task on it, or its error path. */
@RunWith(RobolectricTestRunner.class)
public class ProgressDialogTest {
  private final Thread uiThread = Looper.getMainLooper().getThread();
  private final AtomicReference<Thread> workThread = new AtomicReference<>();
  private final AtomicReference<Thread> doneThread = new AtomicReference<>();
  /**
   * Holds the work until the test has seen the window showing, so the dialog cannot close before
   * the assertion that it is visible.
   */
  private final CountDownLatch shown = new CountDownLatch(1);

  /** Starts the dialog, lets the window show, then lets the work finish; returns the window. */
  private Dialog run(boolean fail) throws Exception {
    app.BaseActivity host = Robolectric.buildActivity(app.BaseActivity.class).setup().get();
    ProgressDialog pd = new ProgressDialog(host, "Title", "TestWork");
    pd.setDoneTask(new UiTask(this) {
      @Override
      protected void _doRun_UIT() {
        doneThread.set(Thread.currentThread());
      }
    });
    pd.start(new TaskCallback() {
      @Override
      public void run(ProgressDialog progress) {
        workThread.set(Thread.currentThread());
        try {
          // Blocks the work thread, not the main looper, so the idle call in run can still show
          // the window.
          shown.await();
        } catch (InterruptedException e) {
          throw new IllegalStateException(e);
        }
        // An exception from the work callback is what takes the dialog onto its error path.
        if (fail) throw new IllegalStateException("work failed");
      }
    });
    // Runs what start posted to the main looper; without it the window would not be showing yet.
    shadowOf(Looper.getMainLooper()).idle();
    Dialog window = ShadowDialog.getLatestDialog();
    assertTrue(window instanceof android.app.ProgressDialog && window.isShowing());
    shown.countDown();
    while (workThread.get() == null) Thread.sleep(5);
    workThread.get().join(5000);
    // The done task or the error dialog is posted back to the main looper after the work ends, so
    // it only runs when the looper is idled here.
    shadowOf(Looper.getMainLooper()).idle();
    assertNotSame(uiThread, workThread.get());
    assertFalse(window.isShowing());
    return window;
  }

  @Test
  public void runsWorkOffUiThreadThenDoneTaskOnUiThread() throws Exception {
    run(false);
    assertSame(uiThread, doneThread.get());
  }

  @Test
  public void errorSkipsDoneTaskAndShowsTheError() throws Exception {
    Dialog window = run(true);
    // Null means the done task never ran, because a failed work callback skips it.
    assertNull(doneThread.get());
    Dialog error = ShadowDialog.getLatestDialog();
    assertNotSame(window, error);
    assertTrue(error.isShowing());
  }
}
