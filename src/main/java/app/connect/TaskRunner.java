/*
 * Coordinates task execution for a session. It keeps an ordered list of task sources, an optional
 * explicitly requested next task and a ConnectionState, all guarded by one lock: the runner
 * itself. startWorker only creates a TaskWorker while the worker field is empty, and that worker
 * clears the field when it finds nothing left to do. State changes are broadcast on the
 * instanceTransferEvent channel. The static methods are separate helpers for work on the UI thread
 * or on named threads.
 */
package app.connect;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import java.util.Iterator;

/**
 *  TaskRunner: runs the tasks of its task sources one at a time
 *  on a background worker thread while it is running.
 */
public class TaskRunner {
    final SourceList pending;

    /**
     * The lock is this object, so outside code that synchronizes on getLock() or on the runner
     * shares the lock with the worker.
     */
    final Object lock;
    final ConnectionState state;

    Thread worker;

    volatile NamedTask nextTask;
    volatile TaskProgress currentTask;

    volatile boolean running;
    final ConnectionEvents events;

    public TaskRunner(ConnectionEvents events) {
        this.pending = new SourceList();
        this.lock    = this;
        this.state   = new ConnectionState();
        this.worker  = null;

        this.nextTask = null;
        this.currentTask = null;
        this.running  = false;
        this.events   = events;
    }

    /**
     * @return lock
     */
    public Object getLock() {
        return this.lock;
    }

    /**
     * Turning running on does not start a worker by itself; refresh, wakeUp or setNextTask does.
     * Turning it off lets the worker leave its loop once its current task returns.
     */
    public void setRunning(boolean newRunning) {
        boolean broadcastEvent = false;

        synchronized (lock) {
            if (this.running != newRunning) {
                this.running = newRunning;

                // State is updated under the lock, but the event is fired after the lock is
                // released, so listeners here do not run while holding it.
                updateState(0);
                broadcastEvent = true;
            }
        }
        if (broadcastEvent) EventBus.fire(events.instanceTransferEvent, state);
    }

    public boolean isRunning() {
        return this.running;
    }

    public ConnectionState getState() {
        return state;
    }

    void updateState(int progress) {
        // Passes worker != null as availability and the given value as the type, so 1 or 2 marks
        // the state primary or secondary and 0 marks neither.
        state.update(this.running, this.worker != null, progress, sumPriorities());
    }

    public void addTask(TaskSource task) {
        synchronized (lock) {
            this.pending.add(task);
        }
    }

    public void removeTask(TaskSource task) {
        synchronized (lock) {
            this.pending.remove(task);
        }
    }

    /**
     * Adds a task source after those of the same or a lower order.
     */
    public void addSource(TaskSource source) {
        synchronized (lock) {
            // Skips every source whose order is at most the new one, so equal orders keep
            // insertion order. For example, with orders 1, 2, 2, 3, a new source of order 2 goes
            // in at index 3.
            int i = 0;
            while (i < this.pending.size() && this.pending.get(i).getOrder() <= source.getOrder()) i++;
            this.pending.add(i, source);
        }
    }

    public void removeSource(TaskSource source) {
        removeTask(source);
    }

    public boolean isActive() {
        return isRunning();
    }

    /**
     * Starts a worker for the sources' tasks, if running.
     */
    public void wakeUp() {
        refresh();
    }

    public void submit(NamedTask task) {
        setNextTask(task);
    }

    public void setNextTask(NamedTask task) {
        synchronized (lock) {
            // The request is dropped when the runner is not running, or when the pending next task
            // has the same name. A pending task with a different name is cleared.
            if (this.running && (this.nextTask == null || !StringUtil.equals(this.nextTask.getName(), task.getName()))) {
                this.nextTask = null;

                // The request is also dropped when the task now executing has the same name; in
                // that case nextTask stays null after the clear above.
                if  (!(this.currentTask instanceof NamedTask) || !StringUtil.equals(((NamedTask)this.currentTask).getName(), task.getName())) {
                    this.nextTask = task;
                    startWorker();
                }
            }
        };
    }

    private int sumPriorities() {
        int result = 0;
        for (Iterator i = pending.iterator(); i.hasNext();) {
            result += ((TaskSource)i.next()).getPriority();
        }
        return result;
    }

    public void refresh() {
        synchronized (lock) {
            // Only the count is refreshed; the flags and progress keep their values.
            state.count = sumPriorities();
            if (running) {
                startWorker();
            }
        }
    }

    public void refreshPriority() {
        synchronized (lock) {
            state.count = sumPriorities();
        }
    }

    public void onProgress(TaskProgress task, float progress) {
        synchronized (lock) {
            // Progress from a task that is no longer current is ignored, but the event still fires
            // with the unchanged state.
            if (task == currentTask) state.setProgress(progress);
        }
        EventBus.fire(events.instanceTransferEvent, this.state);
    }

    private void startWorker() {
        if (worker == null) {
            worker = new TaskWorker(this);
            worker.start();
        }
    }

    /**
     * The app-wide side: runs a task on the UI thread; a null task is ignored.
     */
    public static void run(BackgroundTask task) {
        if (task != null) ThreadUtil.post(task);
    }

    /**
     * Runs a task on a thread of its own with the given name.
     */
    public static void submit(String name, BackgroundTask task) {
        ThreadUtil.start(name, task);
    }

    /**
     * Redraws a list view with its adapter's current data, on the UI thread.
     */
    public static void refresh(final View view) {
        ThreadUtil.post(new Runnable() {
            public void run() {
                if (view instanceof AbsListView && ((AbsListView) view).getAdapter() instanceof BaseAdapter)
                    ((BaseAdapter) ((AbsListView) view).getAdapter()).notifyDataSetChanged();
                view.invalidate();
            }
        });
    }
}
