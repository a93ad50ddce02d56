package app.connect;

public interface ServiceCallback
{
	/**
	 * onError carries no text; onErrorMessage passes text supplied by the server or the caller.
	 */
	void onError(UiHost owner);
		// no message
		
	void onErrorMessage(UiHost owner, CharSequence message);
		// with a message
}
