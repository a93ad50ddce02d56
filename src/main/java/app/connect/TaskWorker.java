/*
 * Loops while the runner is running. Under the runner's lock it takes the explicitly requested
 * task, or else the first non-null task offered by the pending sources. It then runs that task
 * outside the lock, so other threads can queue work meanwhile. When no source offers anything, it
 * clears the runner's worker field, broadcasts the state and exits.
 */
package app.connect;

import java.util.Iterator;

/**
 *  Worker thread that runs the tasks of a TaskRunner while it is running.
 */
class TaskWorker extends Thread {
    final TaskRunner owner;

    TaskWorker(TaskRunner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            while (owner.running) {
                synchronized (owner.lock) {
                    if (owner.nextTask != null) {
                        owner.currentTask = owner.nextTask;
                        owner.nextTask = null;
                        // The requested task's getProgress value becomes the state's type, marking
                        // it primary or secondary.
                        owner.updateState(owner.currentTask.getProgress());
                    } else {
                        TaskProgress next = null;
                        for (Iterator i = owner.pending.iterator(); i.hasNext();) {
                            // Sources are polled in list order, so an earlier source that has a
                            // task is served before later ones.
                            if ((next = ((TaskSource)i.next()).getTask()) != null) {
                                break;
                            }
                        }

                        if (next == null) {
                            owner.currentTask = null;
                            owner.worker      = null;

                            owner.updateState(0);
                            EventBus.fire(owner.events.instanceTransferEvent, owner.state);

                            return;
                        }
                        owner.currentTask = next;
                        owner.updateState(owner.currentTask.getProgress());
                    }
                }

                EventBus.fire(owner.events.instanceTransferEvent, owner.state);
                // Any Throwable from a task is logged and swallowed, so one failing task does not
                // end the worker.
                try {
                    owner.currentTask.execute();
                } catch (Throwable t) {
                    Logger.error(this, t, "run");
                    Logger.error(this, "run", Logger.describe(t));
                }

                synchronized (owner.lock) {
                    owner.currentTask = null;
                }
            }

            synchronized (owner.lock) {
                // When stopped, a pending requested task is discarded. The worker field is cleared
                // only if it still refers to this thread, so a newer worker is not lost.
                if (!owner.running) owner.nextTask = null;
                if (owner.worker == this) owner.worker = null;

                owner.updateState(0);
            }
            EventBus.fire(owner.events.instanceTransferEvent, owner.state);
        } catch (Throwable t) {
            Logger.warn(this, t, "run");
        }
    }
}
