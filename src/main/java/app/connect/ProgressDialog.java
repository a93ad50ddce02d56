package app.connect;

import android.content.Context;
import java.text.NumberFormat;

/**
 * Shows a progress window with a title and message while a TaskCallback runs on a worker thread,
 * then dismisses it and, unless the user cancelled, runs the done task on the UI thread, or shows
 * the error if the work threw.
 */
public class ProgressDialog implements Progress, ProgressListener {
  private final UiHost host;
  private final CharSequence title;
  /** Names the worker thread and the log entries. */
  private final String name;

  // Touched on the UI thread only.
  private android.app.ProgressDialog window;
  private CharSequence message = "";
  private boolean cancelable;

  private volatile boolean cancelled;
  private volatile BackgroundTask doneTask;

  public ProgressDialog(UiHost host, int titleId, String name) {
    this(host, Texts.get(titleId), name);
  }

  public ProgressDialog(UiHost host, CharSequence title, String name) {
    this.host = host;
    this.title = title;
    this.name = name;
  }

  /** Lets the user cancel the window; the work then sees isCancelled(). */
  public ProgressDialog setCancelable() {
    cancelable = true;
    return this;
  }

  /** The task to run on the UI thread once the work has finished. */
  public ProgressDialog setDoneTask(BackgroundTask task) {
    doneTask = task;
    return this;
  }

  /** Shows the window; execute then runs the work. */
  public ProgressDialog start() {
    ThreadUtil.post(this::show_UIT);
    return this;
  }

  /** Runs the work on a worker thread, then finishes on the UI thread. */
  public void execute(TaskCallback work) {
    ThreadUtil.start(name, () -> {
      Throwable error = null;
      try {
        work.run(this);
      } catch (Throwable t) {
        error = t;
        Logger.error(this, t, name);
      }
      final Throwable failure = error;
      ThreadUtil.post(() -> finish_UIT(failure));
    });
  }

  public void start(TaskCallback work) {
    start().execute(work);
  }

  public void start(TaskCallback work, CharSequence message) {
    setMessage(message);
    start(work);
  }

  public void start(TaskCallback work, BackgroundTask doneTask) {
    setDoneTask(doneTask).start(work);
  }

  public void startThen(TaskCallback work, BackgroundTask doneTask) {
    start(work, doneTask);
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public boolean isCanceled() {
    return cancelled;
  }

  /** Runs the task on the UI thread. */
  public void post(BackgroundTask task) {
    ThreadUtil.post(task);
  }

  public void runOnUi(BackgroundTask task) {
    post(task);
  }

  /** Closes the window now and runs the task on the UI thread. */
  public void dismissAndRun(BackgroundTask task) {
    ThreadUtil.post(() -> {
      window.dismiss();
      task.run();
    });
  }

  @Override
  public void setMessage(CharSequence text) {
    ThreadUtil.post(() -> {
      message = text;
      if (window != null) window.setMessage(text);
    });
  }

  @Override
  public void setProgress(int total, int done) {
    if (total < 1) return;
    ThreadUtil.post(() -> {
      window.setIndeterminate(false);
      window.setProgressPercentFormat(NumberFormat.getPercentInstance());
      window.setMax(total);
      window.setProgress(done);
    });
  }

  @Override
  public void onProgress(long total, long done) {
    setProgress((int) total, (int) done);
  }

  public BaseActivity getHost() {
    return (BaseActivity) host;
  }

  public BaseActivity getOwner() {
    return getHost();
  }

  public BaseActivity getActivity() {
    return getHost();
  }

  public Context getContext() {
    return host.getContext();
  }

  private void show_UIT() {
    window = new android.app.ProgressDialog(host.getContext());
    window.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);
    window.setIndeterminate(true);
    window.setProgressNumberFormat(null);
    window.setProgressPercentFormat(null);
    window.setTitle(title);
    window.setMessage(message);
    window.setCancelable(cancelable);
    window.setCanceledOnTouchOutside(false);
    window.setOnCancelListener(dialog -> cancelled = true);
    window.show();
  }

  private void finish_UIT(Throwable failure) {
    window.dismiss();
    if (cancelled) return;
    if (failure != null) {
      ErrorDialogs.show(getActivity(), this, failure, name);
    } else if (doneTask != null) {
      doneTask.run();
    }
  }
}
