/*
 * Keeps the latest non-negative session id given to it; -1 means none has been set yet.
 */
package app.connect;

public class SessionTracker
{
	private long sessionId = -1L;
	private final ConnectInstance instance;

	public SessionTracker(ConnectInstance instance)
	{
		this.instance = instance;
	}

	public void setSessionId(long id)
	{
		if (id > -1L)
			sessionId = id;
	}
}
