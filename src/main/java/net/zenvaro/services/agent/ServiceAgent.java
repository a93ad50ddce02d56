/*
 * Runs the background agent as an Android Service that owns an AgentCore and exposes the core's
 * handler to bound clients through a Messenger. Whichever of onStart, onStartCommand or onBind is
 * called first starts the core once, using the app path and settings bundle from the intent.
 * Unbinding releases the handler, and destruction stops the core if it was started, closes the
 * agent log and ends the process. Background tasks are scheduled on one static TaskScheduler
 * shared by every instance.
 */
package net.zenvaro.services.agent;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;

import app.connect.AgentCore;
import app.connect.AgentHandler;
import app.connect.AgentLog;
import app.connect.AgentSession;
import app.connect.AgentTracker;
import app.connect.AppInfo;
import app.connect.BackgroundTask;
import app.connect.CoreSetup;
import app.connect.Logger;
import app.connect.SessionClient;
import app.connect.TaskScheduler;
import app.connect.ViewFactory;

public class ServiceAgent extends Service
{
    /*
     * Task definitions
     */

    public static String getTaskName(
        final int taskID)
    {
        String taskName;

        switch(taskID)
        {
            case 0:
                taskName = "TASK_RECORD_PATH";
                break;

            case 1:
                taskName = "TASK_FOLLOW_PATH";
                break;

            case 2:
                taskName = "TASK_PROXIMITY_ALERTS";
                break;

            case 3:
                taskName = "TASK_BACKGROUND_GPS_LOCK";
                break;

            default:
                taskName = "TASK_UNKONWN_#" + taskID;
                break;
        }

        return taskName;
    }

    public static String buildIntentAction(
        final Context context,
        final String intentName)
    {
        // Prefixes the intent name with the package and ".intent.action.", so "START" becomes
        // "<package>.intent.action.START".
        return AppInfo.getPackageName(context) + ".intent.action." + intentName;
    }

    /*
     * Static items
     */

    private static final TaskScheduler dispatcher = new TaskScheduler();

    /*
     * Internal items
     */

    private final AgentCore core;
    private final Messenger messenger;

    /**
     * Guards startAgent so the core is started at most once per instance.
     */
    private boolean started = false;

    /*
     * Constructor(s)
     */

    public ServiceAgent()
    {
        // Attached before the core is built, so logging is in place while the core is created.
        AgentLog.attach(this);

        // Build core
        core = new AgentCore(this);

        // Create a new messenger
        messenger = new Messenger(core.getHandler());
    }

    /*
     * Lifecycle
     */

    @Override
    public void onCreate()
    {
        Logger.logDebug(this, "onCreate");
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onStart(
        final Intent startIntent,
        final int startId)
    {
        Logger.logDebug(this, "onStart");

        // Same one-time start as onStartCommand, for platforms that still call this entry point.
        if(!started)
        {
            startAgent(startIntent);
        }
    }

    @Override
    public int onStartCommand(
        final Intent startIntent,
        final int flags,
        final int startId)
    {
        Logger.logDebug(this, "onStartCommand");

        if(!started)
        {
            startAgent(startIntent);
        }

        // Restart the service if necessary (in case of a crash)
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(
        final Intent intent)
    {
        Logger.logDebug(this, "onBind");

        if(!started)
        {
            startAgent(intent);
        }

        // Forward core handler:
        return messenger.getBinder();
    }

    @Override
    public boolean onUnbind(
        final Intent intent)
    {
        // If onUnbind() returns true, then the next time a client binds to the service
        // (after everything in it has been shutdown) then onRebind() will be called
        Logger.logDebug(this, "onUnbind");

        // Releases the core's handler; the messenger keeps wrapping the same handler for later
        // binds.
        core.getHandler().release();

        return true;
    }

    @Override
    public void onRebind(
        final Intent intent)
    {
        Logger.logDebug(this, "onRebind");
    }

    @Override
    public void onDestroy()
    {
        Logger.logDebug(this, "onDestroy");

        try
        {
            // The core is stopped only if startAgent ran; the log is closed in either case.
            if(started)
            {
                core.stop();
            }

            AgentLog.close();
        }
        catch(final Throwable t)
        {
            Logger.logError(this, t, "onDestroy");
        }

        // Ends the whole process after cleanup, even when cleanup threw.
        System.exit(0);
    }

    /*
     * Dispatcher
     */

    public void scheduleDelayed(
        final BackgroundTask task,
        final long startDelay)
    {
        dispatcher.scheduleDelayed(task, startDelay);
    }

    public void schedule(
        final BackgroundTask task)
    {
        dispatcher.schedule(task);
    }

    /*
     * Engine
     */

    public AgentSession openSession(
        final SessionClient caller)
    {
        return core.getSessions().open(caller);
    }

    /*
     * Helpers
     */

    public AgentHandler getHandler()
    {
        return core.getHandler();
    }

    public AgentTracker getTracker()
    {
        return core.getTracker();
    }

    /*
     * Main
     */

    private void startAgent(
        final Intent startIntent)
    {
        try
        {
            Logger.logInfo(this, "_doStartupAgent_UIT");

            // Set before any work, so a failed start is not retried on later start or bind calls.
            started = true;

            String appPath = null;
            Bundle settings = null;

            if(startIntent != null)
            {
                appPath = startIntent.getStringExtra("srv-app-path");

                if(appPath != null)
                {
                    // The app path is used directly as a prefix, so it must end with a path
                    // separator for the logs folder to be placed inside it.
                    AgentLog.setFolder(appPath + "logs/");
                }
                else
                {
                    Logger.logWarning(this, "_doStartupAgent_UIT", "Folder path is empty!");
                }

                settings = startIntent.getBundleExtra("srv-settings");

                if(settings == null)
                {
                    Logger.logWarning(this, "_doStartupAgent_UIT", "Settings are empty!");
                }
            }
            else
            {
                Logger.logWarning(this, "_doStartupAgent_UIT", "Start intent is empty!");
            }

            // Both are initialized before the core starts; a null path or settings bundle is still
            // passed on to core.start.
            CoreSetup.initialize(getApplicationContext());
            ViewFactory.initialize(getApplicationContext());

            core.start(appPath, settings);
        }
        catch(final Throwable t)
        {
            Logger.logError(this, t, "_doStartupAgent_UIT");
        }
    }
}
