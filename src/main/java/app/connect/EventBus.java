/*
 * Delivers events to the listeners registered on an EventChannel, either on the caller's thread
 * (fire, query, act) or through TaskRunner (post). Each delivery locks the channel object and
 * wraps the listener loop in beginBatch/endBatch, so listeners added, removed or cleared meanwhile
 * take effect only after the loop. A listener that throws is logged, and the loop moves on to the
 * next one. fire notifies EventHandlers, query returns the first non-null result an EventHandler
 * sets, and act stops at the first ActionHandler that returns true.
 */
package app.connect;

public class EventBus implements Initializable {
	@Override
	public void initialize() {
	}

	/**
	 * Clears go through requestClear, so a channel that is in the middle of a delivery is emptied
	 * only when its batch ends.
	 */
	protected void clearChannels( final EventChannel... channels ) {
		for ( final EventChannel channel : channels ) {
			channel.requestClear();
		}
	}

	/**
	 * Builds a log label from the arguments' class names; arguments ("x", null, 5) give
	 * "[String,null,Integer]", and substring(1) cuts the leading comma.
	 */
	private static String describeArgs( final EventArgs args ) {
		if ( args == null || args.getArgs() == null || args.getArgs().length == 0 ) return "[null args]";
		String info = "";
		for ( final Object arg : args.getArgs() ) {
			if ( arg == null ) {
				info += ",null";
			} else {
				final Class cls = arg.getClass();
				info += "," + cls.getSimpleName();
			}
		}
		return "[" + info.substring( 1 ) + "]";
	}

	/**
	 * The size check avoids queuing a task and building EventArgs when nobody listens; dispatch
	 * checks size again because listeners can change before the task runs.
	 */
	public static void post( final EventChannel channel ) {
		if ( channel.size() > 0 ) {
			postAsync( channel, null );
		}
	}

	public static void post( final EventChannel channel, final Object... params ) {
		if ( channel.size() > 0 ) {
			postAsync( channel, new EventArgs( params ) );
		}
	}

	private static void postAsync( final EventChannel channel, final EventArgs args ) {
		TaskRunner.submit( channel.getName(), new EventDispatchTask( EventBus.class, channel, args ) );
	}

	public static void fire( final EventChannel channel ) {
		if ( channel.size() > 0 ) {
			dispatch( channel, null );
		}
	}

	public static void fire( final EventChannel channel, final Object... params ) {
		if ( channel.size() > 0 ) {
			dispatch( channel, new EventArgs( params ) );
		}
	}

	public static void fire( final EventChannel channel, final EventArgs args ) {
		if ( channel.size() > 0 ) {
			dispatch( channel, args );
		}
	}

	/**
	 * Package-visible so that EventDispatchTask can run it on a background thread.
	 */
	static void dispatch( final EventChannel channel, EventArgs args ) {
		synchronized ( channel ) {
			channel.beginBatch();
			if ( channel.size() > 0 ) {
				// Sticky channels stop at the first listener that calls consume(); null args are
				// replaced with an empty EventArgs so that flag can be read.
				if ( channel.isSticky() ) {
					if ( args == null ) {
						args = new EventArgs();
					}
					for ( final PriorityEntry client : (Iterable<PriorityEntry>)channel.getListeners() ) {
						try {
							((EventHandler)client.getValue()).onEvent( channel, args );
							if ( args.isConsumed() ) break;
						} catch ( Throwable th ) {
							Logger.error( EventBus.class, th, ((EventHandler)client.getValue()).getClass().getSimpleName() + ".onEvent(" + channel.getName() + ", " + describeArgs( args ) + ")" );
						}
					}
				} else {
					for ( final PriorityEntry client : (Iterable<PriorityEntry>)channel.getListeners() ) {
						try {
							((EventHandler)client.getValue()).onEvent( channel, args );
						} catch ( Throwable th ) {
							Logger.error( EventBus.class.getSimpleName(), th, ((EventHandler)client.getValue()).getClass().getSimpleName() + ".onEvent(" + channel.getName() + ", " + describeArgs( args ) + ")" );
						}
					}
				}
			}
			channel.endBatch();
		}
	}

	public static Object query( final EventChannel channel ) {
		return queryWith( channel, new EventArgs() );
	}

	public static Object query( final EventChannel channel, final Object... params ) {
		return queryWith( channel, new EventArgs( params ) );
	}

	private static Object queryWith( final EventChannel channel, final EventArgs args ) {
		synchronized ( channel ) {
			channel.beginBatch();
			Object result = null;
			if ( channel.size() > 0 ) {
				args.setResult( null );
				for ( final PriorityEntry client : (Iterable<PriorityEntry>)channel.getListeners() ) {
					try {
						((EventHandler)client.getValue()).onEvent( channel, args );
						// The first listener that sets a non-null result ends the query; if none
						// does, the method returns null.
						if ( args.getResult() != null ) {
							result = args.getResult();
							break;
						}
					} catch ( Throwable th ) {
						Logger.error( EventBus.class.getSimpleName(), th, ((EventHandler)client.getValue()).getClass().getSimpleName() + ".onEvent(" + channel.getName() + ", " + describeArgs( args ) + ")" );
					}
				}
			}
			channel.endBatch();
			return result;
		}
	}

	public static boolean act( final EventChannel channel ) {
		return actWith( channel, null );
	}

	public static boolean act( final EventChannel channel, final Object... params ) {
		return actWith( channel, new EventArgs( params ) );
	}

	public static boolean act( final EventChannel channel, final EventArgs args ) {
		return actWith( channel, args );
	}

	private static boolean actWith( final EventChannel channel, final EventArgs args ) {
		synchronized ( channel ) {
			channel.beginBatch();
			boolean result = false;
			if ( channel.size() > 0 ) {
				for ( final PriorityEntry client : (Iterable<PriorityEntry>)channel.getListeners() ) {
					try {
						// Listeners on a channel used with act must be ActionHandlers; a failed
						// cast is caught and logged like any other listener error.
						if ( ((ActionHandler)client.getValue()).handle( channel, args ) ) {
							result = true;
							break;
						}
					} catch ( Throwable th ) {
						Logger.error( EventBus.class.getSimpleName(), th, ((ActionHandler)client.getValue()).getClass().getSimpleName() + ".onAction(" + channel.getName() + ", " + describeArgs( args ) + ")" );
					}
				}
			}
			channel.endBatch();
			return result;
		}
	}
}
