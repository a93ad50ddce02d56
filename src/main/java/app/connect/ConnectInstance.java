/*
 * Represents one signed-in connect session and ties it to the app's lifecycle. An instance is
 * rebuilt from saved preferences, either the single-blob format or the older separate keys, or it
 * is created after sign-in. Its constructor subscribes it to payload changes, remote log-off, app
 * closing, save requests and new-instance announcements, and can start the connection. Save
 * requests write the state back, while closing, a newer instance or log-off destroy it, which
 * stops the session and removes the listeners. Log-off also clears the saved keys, may delete the
 * instance folder and ends the session on a separate thread.
 */
package app.connect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import java.io.FileNotFoundException;

public class ConnectInstance implements PayloadListener, ChannelListener, ConnectController
{
	private final ConnectionEvents connectionEvents;

	private final ConnectEvents events;
	private final SessionEventSource sessionEvents;
	private final SaveEventSource saveEvents;
	
	private final ConnectManager connectManager;
	private final AppContext context;
	final SessionContext session;
	private final SessionTracker tracker;
	
	private final FriendsLoader friendsLoader;
	private final ProgramMembersManager programMembersManager;
	
	/**
	 * Set once by destroyInstance; a second destroy throws, and the menu and card builders refuse
	 * to run afterwards.
	 */
	private boolean destroyed = false;
	/**
	 * Holds the user's chosen online state, which saveState persists under "c" and the instance
	 * menu flips before connecting or disconnecting; isConnected reports the session's running
	 * flag instead.
	 */
	boolean connected = true;
	
	
	/**
	 * Builds the connect folder path plus the formatted user id plus a slash; the same string
	 * names the account database and the folder deleted on log-off.
	 */
	public static String keyFor(long userId)
	{
		return AppConfig.paths.getFolder("connect", true) + StringUtil.formatId(userId) + "/";
	}
	
	
	/**
	 * Returns null after a warning when any saved part fails validation; format and file errors
	 * propagate to ConnectManager, which catches them. When the current-format key is absent, it
	 * falls back to the legacy keys.
	 */
	public static ConnectInstance restore(ConnectManager connectManager, ParamMap prefs) throws ParamFormatException, FileNotFoundException
	{
		// [Executed in the Worker-Thread]
		ConnectInstance instance = null;
		
		byte[] data = prefs.getBytes("Ldksx_Inst");
		
		if (data != null)
		{
			// The blob holds nested encoded maps as saveState writes them: "u" user, "s" account
			// state, "v" session prefs and "c" the connect flag.
			ParamMap saved = ParamCodec.decode(data);
			
			UserSession userSession = new UserSession(saved.getBytes("u"));
			if (userSession.isValid())
			{
				AccountState accountState = new AccountState(saved.getBytes("s"));
				if (accountState.isValid())
				{
					String instanceKey = keyFor(userSession.id);
					SessionContext session = new SessionContext(connectManager.getNameEntry(), 
						new AccountDatabase(instanceKey), userSession, accountState);
					if (session.isReady())
					{
						session.setPrefs(saved.getBytes("v"));
						// Connecting is the default when the flag was never saved.
						boolean connect = saved.getBoolean("c", true);
						
						instance = new ConnectInstance(connectManager, session, connect);
					}
					else
						Logger.warn(ConnectInstance.class, "doRestore_BT", "invalid instance");
				}
				else
					Logger.warn(ConnectInstance.class, "doRestore_BT", "invalid session");
			}
			else
				Logger.warn(ConnectInstance.class, "doRestore_BT", "invalid user");
		}
		else
			instance = restoreLegacy(connectManager, prefs);
		
		return instance;
	}
	
	
	/**
	 * Reads the older layout, in which user, password, session key and the "Ldksx_Aes" bytes were
	 * separate preference keys. A missing user key yields null silently, while a missing password
	 * or an invalid state logs a warning first.
	 */
	private static ConnectInstance restoreLegacy(ConnectManager connectManager, ParamMap prefs)
			throws ParamFormatException, FileNotFoundException
	{
		// [Executed in the Worker-Thread]
		ConnectInstance instance = null;
		
		byte[] user = prefs.getBytes("Ldksx_Usr2");
		if (user != null)
		{
			byte[] pwd = prefs.getBytes("Ldksx_Pwd");
			if (pwd != null)
			{
				UserSession userSession = new UserSession(ParamCodec.decode(user), pwd);
				
				// A missing session key reads as 0, and AccountState.isValid decides whether that
				// is accepted.
				long key = prefs.getLong("Ldksx_Ses", 0L);
				byte[] aes = prefs.getBytes("Ldksx_Aes");
				AccountState accountState = new AccountState(key, aes, -1L);
				
				if (accountState.isValid())
				{
					String instanceKey = keyFor(userSession.id);
					SessionContext session = new SessionContext(connectManager.getNameEntry(), 
						new AccountDatabase(instanceKey), userSession, accountState);
					if (session.isReady())
					{
						boolean connect = prefs.getBoolean("Ldksx_Conn", true);
						// Legacy data carries no session prefs, so none are set here; the next
						// save writes the current format.
						instance = new ConnectInstance(connectManager, session, connect);
					}
					else
						Logger.warn(ConnectInstance.class, "_doRestoreLegacyOpt_BT", "invalid instance");
				}
				else
					Logger.warn(ConnectInstance.class, "_doRestoreLegacyOpt_BT", "invalid session");
			}
			else
				Logger.warn(ConnectInstance.class, "_doRestoreLegacyOpt_BT", "invalid user password");
		}
		
		return instance;
	}
	
	
	public static ConnectInstance create(ConnectManager connectManager, SessionContext session, boolean connect)
	{
		return new ConnectInstance(connectManager, session, connect);
	}
	
	
	/**
	 * Every channel joined here is left again in destroyInstance, so a destroyed instance stops
	 * receiving those events.
	 */
	private ConnectInstance(ConnectManager connectManager, SessionContext session, boolean connect)
	{
		// local refs
		this.connectManager = connectManager;
		this.context = connectManager.getContext();
		
		// low level access and concurrency
		this.session = session;
		this.session.getPayload().setListener(this);
		
		// my events
		connectionEvents = session.getEvents();
		connectionEvents.remoteLogoffEvent.addListener(this);
		
		// manager events
		this.events = ConnectManager.getEvents();
		// The instance also hears its own creation announcement; onEvent ignores it when the
		// announced instance is this one.
		this.events.instanceCreated.addListener(this, -2);
		
		// app events
		sessionEvents = context.getServices().getSessionEvents();
		sessionEvents.closing.addListener(this, 100);				
		saveEvents = context.getStorage().getSaveEvents();
		saveEvents.saveRequested.addListener(this, 50);
		
		// members
		tracker = new SessionTracker(this);
		friendsLoader = new FriendsLoader(this);
		programMembersManager = new ProgramMembersManager(this);		
		
		// if needed, reconnect
		this.connected = connect;
		if (connect)
			resumeConnection();
	}
	
	
	/**
	 * The clear flag decides whether instanceDestroyed fires, which makes ConnectManager drop its
	 * reference. It is false when a newer instance has already replaced this one, so the manager's
	 * new reference is not wiped. loggingOut travels with the event.
	 */
	private void destroyInstance(boolean clear, boolean loggingOut)
	{
		// [Executed in the UI thread]
		Logger.trace(this, "_doDestroyInstance_UIT");
		
		if (destroyed)
			throw new InvalidStateException("Destroyed instance in '_doDestroyInstance_UIT'!");
		
		// The flag is set before the teardown steps, so a re-entrant call during the event fire
		// throws instead of tearing down twice.
		destroyed = true;
		if (clear)
			EventBus.fire(events.instanceDestroyed, this, Boolean.valueOf(loggingOut));
		
		session.setRunning(false);
		session.release();
		
		events.instanceCreated.removeListener(this);
		sessionEvents.closing.removeListener(this);
		saveEvents.saveRequested.removeListener(this);
		connectionEvents.remoteLogoffEvent.removeListener(this);
	}
	
	
	/**
	 * Order matters: destroying first stops the listeners, and clearing the saved keys means a
	 * later restore finds nothing. After the optional folder wipe, endSession runs on its own
	 * thread through LogOffEnder.
	 */
	final void logOff()
	{
		// [Executed in the UI thread]
		Logger.trace(this, "doLogOff_UIT");
		
		// destroy instance now
		destroyInstance(true, true);
		
		// remove the saved instance from the preferences
		clearState(context.getStorage().getPreferences());
		
		// optionally remove all files of the instance folder
		if (AppConfig.settings.getBoolean("landmarks.ldks.logoff_cleanup", true))
		{
			String instanceDirectory = getInstanceKey();
			Logger.info(this, "_doLogOff_UIT", "logging off, removing all files from folder '" + instanceDirectory + "'");
			
			// Deletion failures are only logged, so log-off still finishes.
			try
			{
				FileTasks.of(new FolderNode(instanceDirectory)).delete(null);
			}
			catch (Throwable th)
			{
				Logger.error(this, th, "_doLogOff_UIT");
			}
		}
		
		// finally end the user session in a separate thread
		ThreadUtil.start("ConnectSessionEnder", new LogOffEnder(this, this));
	}
	
	
	public ConnectionEvents getConnectionEvents()
	{
		return connectionEvents;
	}
	
	
	public String getInstanceKey()
	{
		return keyFor(getUserId());
	}
	
	
	public long getUserId()
	{
		return session.getUser().id;
	}


	public UserSession getUserSession()
	{
		return session.getUser();
	}

	
	public SessionTracker getTracker()
	{
		return tracker;
	}
	
	
	/**
	 * Returns null when the user id is 0. It prefers the matching entry in the stored
	 * program-members list. Otherwise it builds a minimal StoredItem that wraps the user's
	 * password bytes under "i" when they exist, or carries no data.
	 */
	public StoredItem getSelf()
	{
		StoredItem self = null;
		
		long selfId = session.getUser().getUserId();
		if (selfId != 0)
		{
			ProfileList list = session.getStore().getProgramMembers();
			
			if (list != null)
			{
				ProfileEntry entry = list.findById(selfId);
				if (entry != null)
					self = entry;
			}
			
			if (self == null)
			{
				byte[] selfInfo = session.getUser().getPassword();
				if (selfInfo != null)
				{
					// save what can be saved for reporting basic info
					ParamMap info = new ParamMap();
					info.putBytes("i", selfInfo);
					self = new StoredItem(session.getUser().getUserId(), ParamCodec.encode(info));
				}
				else
					self = new StoredItem(session.getUser().getUserId(), null);
			}
		}
		
		return self;
	}
	
	
	/**
	 * Matching the user's id field returns the UserSession itself, and matching its getUserId()
	 * value returns getSelf(). Any other id goes to the friends loader.
	 */
	public StoredItem getMember(long id)
	{
		return (id == getUserId()) ? session.getUser() :
			(id == session.getUser().getUserId()) ? getSelf() :
			getFriendsLoader().getFriend(id);
	}
	
	
	public void pauseConnection()
	{
		session.setRunning(false);
	}
	
	
	public void resumeConnection()
	{
		session.setRunning(true);
	}
	
	
	public boolean isConnected()
	{
		return session.isRunning();
	}


	public ConnectionState getTransferState()
	{
		return session.getTaskRunner().getState();
	}


	public SessionContext getSession()
	{
		return session;
	}
	
	
	public FriendsLoader getFriendsLoader()
	{
		return friendsLoader;
	}
	
	
	public ProgramMembersManager getProgramMembersManager()
	{
		return programMembersManager;
	}
	
	
	/**
	 * Throws once the instance has been destroyed.
	 */
	public AccountCardView createAccountCard(AppActivity parent, StoredItem u)
	{
		// [Executed in the UI thread]
		if (destroyed)
			throw new InvalidStateException("Destroyed instance in 'doCreateUserImageView_UIT'!");
		
		return new AccountCardView(parent, connectManager, u);
	}
	
	
	/**
	 * The account's own picture, as its card shows it: its profile image, else the account icon.
	 */
	public Drawable getAvatar(Context context)
	{
		// Treats the self item's id bytes as encoded image data. When there are none, or
		// decodeByteArray cannot decode them and returns null, the account icon is used instead.
		byte[] image = getSelf().getIdBytes();
		Bitmap bitmap = image != null ? BitmapFactory.decodeByteArray(image, 0, image.length) : null;
		return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap)
			: context.getDrawable(connectManager.getAccountIconResId());
	}
	
	
	public void showDetails(AppActivity parent, BackgroundTask confirm)
	{
		new AccountDetailsDialog(parent, this, confirm).show();
	}
	
	
	/**
	 * Log-off runs only if the user confirms, and done then runs after logOff inside
	 * LogOffAndCallbackTask.
	 */
	public void confirmLogOff(UiHost host, BackgroundTask done)
	{
		Dialogs.confirm(host, new LogOffAndCallbackTask(this, this, done),
			Texts.getString(Strings.core_toolkit_question_are_you_sure_s),
			Texts.getString(Strings.connect_account_context_menu_log_off), Drawables.app_action_exit_24,
			Texts.getString(Strings.connect_account_dialog_log_off_s), Strings.core_button_no);
	}
	
	
	/**
	 * The ProgressDialog calls DisconnectListener.onFinished, which pauses the session.
	 * connectWithProgress works the same way through ConnectListener, which first asks the server
	 * to resume.
	 */
	void disconnectWithProgress(AppActivity parent)
	{
		DisconnectListener operation = new DisconnectListener(this);
		
		ProgressDialog pd = new ProgressDialog(parent,
			Strings.connect_account_context_menu_disconnect,
			"ConnectWorkOfflineProgress");
		
		pd.start(operation);
	}
	
	
	void connectWithProgress(AppActivity parent)
	{
		ConnectListener operation = new ConnectListener(this, parent);
		
		ProgressDialog pd = new ProgressDialog(parent,
			Strings.connect_account_context_menu_connect,
			"ConnectWorkOnlineProgress");
		
		pd.start(operation);
	}
	
	
	/**
	 * The first item follows the live session state: a running session offers disconnect and a
	 * stopped one offers connect. InstanceMenuListener dispatches on the chosen item's string id.
	 */
	public void showInstanceMenu(AppActivity parent, BackgroundTask confirm)
	{
		// [Executed in the UI thread]
		
		if (destroyed)
			throw new InvalidStateException("Destroyed instance in 'doDisplayInstanceMenu_UIT'!");

		InstanceMenuListener operation = new InstanceMenuListener(this, parent, confirm);
		
		ActionMenu menu = new ActionMenu(parent.getUiContext());
		menu.initStyle();
		menu.initLayout();
		menu.beginGroup(Ids.atk_framework_group_default);
		
		if (session.isRunning())
			menu.addItem(Strings.connect_account_context_menu_disconnect, Drawables.app_action_cloud_off_24);
		else
			menu.addItem(Strings.connect_account_context_menu_connect, Drawables.app_action_cloud_check_24);
		
		menu.addItem(Strings.connect_account_context_menu_account, Drawables.app_action_account_24);
		
		menu.addSeparator();
		menu.addItem(Strings.connect_account_context_menu_log_off, Drawables.app_action_exit_24).setGroup(Ids.atk_framework_group_delete);
		menu.show(operation, Strings.landmarks_ldks_provider_title);
	}

	
	/**
	 * Writes the single-blob format that restore reads back; legacy keys are left untouched.
	 */
	private void saveState(ParamMap prefs)
	{
		SessionContext session = getSession();
		ParamMap saved = new ParamMap();
		saved.putBytes("u", ParamCodec.encode(session.getUser().toBundle()));
		saved.putBytes("s", ParamCodec.encode(session.getSession().toBundle()));
		saved.putBytes("v", ParamCodec.encode(session.getPrefs()));
		saved.putBoolean("c", connected);
		prefs.putBytes("Ldksx_Inst", ParamCodec.encode(saved));
	}
	
	
	/**
	 * Removes both formats, so neither restore path can bring the account back.
	 */
	private void clearState(ParamMap prefs)
	{
		// make sure to remove the current keys
		prefs.remove("Ldksx_Inst");
		
		// make sure to remove all the possible legacy keys...
		prefs.remove("Ldksx_Usr2");
		prefs.remove("Ldksx_Pwd");
		prefs.remove("Ldksx_Ses");
		prefs.remove("Ldksx_Aes");
		prefs.remove("Ldksx_Conn");
	}


	/**
	 * Relays payload changes as subscriptionsUpdated, and logs listener failures so they do not
	 * propagate back into the payload.
	 */
	@Override
	public void onDataChanged(PayloadHolder payload)
	{
		try
		{
			EventBus.fire(ConnectManager.getEvents().subscriptionsUpdated, this);
		}
		catch (Throwable th)
		{
			Logger.severe(this, th, "onUserSubscriptionsChanged_BT");
		}
	}
	
	
	@Override
	public void onEvent(EventChannel channel, EventArgs args)
	{
		if (channel == saveEvents.saveRequested)
		{
			// save the current state
			saveState(args.getFirstAs(ParamMap.class));
		}
		else if (channel == sessionEvents.closing)
		{
			destroyInstance(true, false);
		}
		else if (channel == events.instanceCreated)
		{
			// another instance has been created: close this one
			if (args.getFirst() != this)
			{
				Logger.alert(this, "onConnectInstanceCreated_UIT", "previous instance not correctly closed!");
				// clear is false because the manager already points at the new instance, so
				// instanceDestroyed must not fire.
				destroyInstance(false, false);
			}
		}
		else if (channel == connectionEvents.remoteLogoffEvent)
		{
			// Logging off is deferred through context.post into a LogOffTask instead of running
			// inside the event dispatch.
			context.post(new LogOffTask(this, this));
		}
	}
}
