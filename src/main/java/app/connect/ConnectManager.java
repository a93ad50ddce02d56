/*
 * Acts as the process-wide entry point for connect: init creates one manager under a lock, which
 * restores any saved instance and announces it. The manager tracks the active ConnectInstance
 * through instanceCreated and instanceDestroyed, and the static accessors read it under the same
 * lock. requireInstance hands out the active instance or opens sign-in. Static helpers turn
 * response error codes into messages.
 */
package app.connect;

import android.view.View;

public class ConnectManager implements ChannelListener, ResultMessages
{
	private static final Object lock = new Object();
	private static final ConnectEvents events = new ConnectEvents();
	private static ConnectManager current = null;
	private ConnectInstance instance = null;
	
	private final AppContext context;
	private final Endpoint nameEntry;
	
	
	/**
	 * Known negative codes map to fixed texts, and -3 and -1 share the generic error text. Any
	 * other code, such as a positive one, falls back to the response's own error text.
	 */
	public static String errorMessage(ApiResponse result)
	{
		String message;

		switch (result.getErrorCode())
		{
		case -101:
			message = Texts.getString(Strings.core_safecheck_bad_signature);
			break;
			
		case -5:
			message = Texts.getString(Strings.connect_account_toast_connection_failed_s);
			break;
			
		case -4:
			message = Texts.getString(Strings.connect_account_dialog_wrong_version_s);
			break;
			
		case -3:
			message = Texts.getString(Strings.core_toolkit_error_occured_s);
			break;
			
		case -2:
			message = Texts.getString(Strings.connect_account_toast_maintenance_s);
			break;
			
		case -1:
			message = Texts.getString(Strings.core_toolkit_error_occured_s);
			break;
			
		default:
			message = result.getErrorText();
			break;
		}

		return message;
	}
	
	
	/**
	 * Appends the value under "x" on a new line, or the generic error text when it is absent.
	 */
	public static String sessionLimitMessage(TaskResult result)
	{
		String details = result.getValue("x");
		if (details != null)
		{
			return Texts.getString(Strings.connect_account_toast_too_much_sessions_s) + "\n" + details;
		}
		else
		{
			return Texts.getString(Strings.connect_account_toast_too_much_sessions_s) + "\n" +
				Texts.getString(Strings.core_toolkit_error_occured_s);
		}
	}
	
	
	public static ConnectEvents getEvents()
	{
		return events;
	}
	
	
	/**
	 * Does nothing when nameEntry is null or a manager already exists, so repeated calls keep the
	 * first context.
	 */
	public static void init(AppContext context, Endpoint nameEntry)
	{
		if (nameEntry != null)
		{
			synchronized (lock)
			{
				// The constructor restores and fires accessPointInitialized while this lock is
				// held.
				if (current == null)
					current = new ConnectManager(context, nameEntry);
			}
		}
	}
	
	
	/**
	 * Reads current without taking the lock, unlike the other accessors.
	 */
	public static ConnectManager getCurrent()
	{
		return current;
	}
	
	
	public static ConnectInstance getInstance()
	{
		synchronized (lock)
		{
			return (current != null) ? current.getActiveInstance() : null;
		}
	}
	
	
	public static SessionContext getSession()
	{
		synchronized (lock)
		{
			if (current != null)
			{
				ConnectInstance i = current.getActiveInstance();
				if (i != null)
					return i.getSession();
			}
			
			return null;
		}
	}
	
	
	/**
	 * Returns null when there is no manager or no active instance. Otherwise it searches the
	 * active payload buffer; getStrictValues does the same with findStrict.
	 */
	public static ValueSet getValues(String... valueIds)
	{
		synchronized (lock)
		{
			if (current != null)
			{
				ConnectInstance i = current.getActiveInstance();
				if (i != null)
					return i.getSession().getPayload().getBuffer().find(valueIds);
			}
			
			return null;
		}
	}
	
	
	public static ValueSet getStrictValues(String... valueIds)
	{
		synchronized (lock)
		{
			if (current != null)
			{
				ConnectInstance i = current.getActiveInstance();
				if (i != null)
					return i.getSession().getPayload().getBuffer().findStrict(valueIds);
			}
			
			return null;
		}
	}
	
	
	/**
	 * Listeners are added before the restore, and the restore assigns instance directly because
	 * building a ConnectInstance does not fire instanceCreated.
	 */
	private ConnectManager(AppContext context, Endpoint nameEntry)
	{
		this.context = context;
		this.nameEntry = nameEntry;
	
		// wait for the events related to instance creation/disposal
		events.instanceCreated.addListener(this, -1);
		events.instanceDestroyed.addListener(this, -1);
		
		restoreInstanceIfPossible();
		EventBus.fire(events.accessPointInitialized, instance);
		
		events.accessPointInitialized.requestClear();
	}
	
	
	/**
	 * Failures are logged and reported, so init never fails here; instance then stays null and
	 * requireInstance shows sign-in.
	 */
	private void restoreInstanceIfPossible()
	{
		// [Executed in the Worker-Thread]
		try
		{
			ParamMap dic = context.getStorage().getPreferences();
			instance = ConnectInstance.restore(this, dic);
		}
		catch (Throwable th)
		{
			// by design, this method won't throw
			Logger.error(this, th, "_doRestoreInstanceIfPossible_BT");
			Logger.report(this, "_doRestoreInstanceIfPossible_BT", Logger.describe(th));
		}
	}
	
	
	public ConnectInstance getActiveInstance()
	{
		return instance;
	}
	
	
	public AppContext getContext()
	{
		return context;
	}
	
	
	public Endpoint getNameEntry()
	{
		return nameEntry;
	}
	
	
	public int getLogoResId()
	{
		return ResourceLookup.getIdentifier("app_connect_logo_272");
	}
	
	
	public int getAccountIconResId()
	{
		return ResourceLookup.getIdentifier("connect_account_01");
	}
	
	
	@Override
	public void onEvent(EventChannel channel, EventArgs args)
	{
		// instanceCreated carries the new instance as its first argument. instanceDestroyed clears
		// the reference without checking which instance ended, which is why ConnectInstance fires
		// it only when clear is true.
		if (channel == events.instanceCreated)
		{
			instance = (ConnectInstance)args.getFirst();
		}
		else if (channel == events.instanceDestroyed)
		{
			instance = null;
		}
	}
	
	
	/**
	  * Creates the Connect header view.
	  */
	
	public View createView(AppActivity activity, int flags)
	{
		return new HeaderView(this, activity, flags);
	}
	
	
	/**
	 * Uses the instance at once when present; otherwise SignInDialog receives the operation and
	 * the flags.
	 */
	public void requireInstance(AppActivity activity, int flags, InstanceCallback operation)
	{
		if (instance != null)
		{
			operation.onInstanceReady(instance);
		}
		else
		{
			new SignInDialog(activity, this, flags, operation).show();
		}
	}
}
