/*
 * Performs a blocking HTTP request and reads service metadata from custom response headers: a
 * status code, the expected body size and an optional message. fetchData must run first. The
 * getters and notify methods then use those header values to check the body and tell a
 * ServiceCallback whether an error came with a message. fetchData logs failures and returns null
 * instead of throwing.
 */
package app.connect;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
  * A helper class to perform synchronous service calls.
  */

public class ServiceCall extends HttpRequester
{
	private final WebRequest _request;
	private final String _serviceName;
	
	/**
	 * Status and size keep their earlier values when a later response lacks the header, while the
	 * message is replaced on every parsed response.
	 */
	private int _statusCode = 0;
	private int _expectedSize = 0;
	private String _serviceMessage = null;
	
	/**
	 * serviceName serves only as the log diagnostic; when it is null, logError skips the localized
	 * detail.
	 */
	public ServiceCall(String url, String serviceName)
	{
		super();
		Logger.debug(this, "service call to '" + url + "'...");
		_request = new WebRequest(url);
		_serviceName = serviceName;
	}
	
	
	public ServiceCall(String url)
	{
		this(url, null);
	}
	
	
	public ServiceCall(String url, int serviceId)
	{
		this(url, Texts.getString(serviceId));
	}
	
	
	public ServiceCall setPayload(byte[] payload)
	{
		_request.setBody(payload);
		return this;
	}
	
	
	/**
	 * Headers are parsed before the body is read. Any failure, including in the request itself,
	 * returns null after logging.
	 */
	public byte[] fetchData()
	{
		// [Blocking-Thread]
		byte[] data = null;
		
		try
		{
			HttpResult payload = super.execute(_request);
			onResponseReceived(payload);
			data = payload.getBytes();
		}
		catch (Throwable th)
		{
			logError("doExecuteDataRequestOpt_BT", th, _serviceName);
		}
		
		return data;
	}
	
	
	public int getStatusCode()
	{
		return _statusCode;
	}
	
	
	/**
	 * A body that StringUtil treats as empty counts as 0 bytes, so with no size header an empty
	 * body matches. For example, 12 bytes against X-Srv-Sz 12 passes, while 12 bytes against 10
	 * logs a warning and fails.
	 */
	public boolean hasExpectedSize(byte[] data)
	{
		int len = StringUtil.isEmpty(data) ? 0 : data.length;
		
		if (len == _expectedSize)
		{
			return true;
		}
		else
		{
			Logger.warn(this, "doesHaveExpectedSize",
				"mismatching service data size: " +
				"expected=" + _expectedSize + "B, " +
				"got=" + len + "B!");
			
			return false;
		}
	}
	
	
	public void notifyServiceMessage(UiHost owner, ServiceCallback callback)
	{
		String message = _serviceMessage;
		if (message != null)
		{
			callback.onErrorMessage(owner, message);
		}
	}
	
	
	/**
	 * A size mismatch reports a plain error. A matching non-empty body is decoded as UTF-8 and
	 * delivered as the message, and a matching empty body is logged and reported as a plain error.
	 * Exceptions, including from the callback, are logged, not thrown.
	 */
	public void notifyResponse(UiHost owner, ServiceCallback callback, byte[] data)
	{
		try
		{
			if (!hasExpectedSize(data))
			{
				callback.onError(owner);
			}
			else if (!StringUtil.isEmpty(data))
			{
				String message = new String(data, "UTF-8");
				callback.onErrorMessage(owner, message);
			}
			else
			{
				Logger.warn(this, "doNotifyServiceErrorWithMessage_BT", "message from server is empty");
				callback.onError(owner);
			}
		}
		catch (Throwable th)
		{
			Logger.error(this, th, "doNotifyServiceErrorWithMessage_BT");
		}
	}
	
	
	public void notifyServiceError(UiHost owner, ServiceCallback callback)
	{
		Logger.warn(this, "doNotifyServiceError_BT",
			"got an error from service: " +
			"st=" + _statusCode + "; " +
			"sz=" + _expectedSize);
		
		callback.onError(owner);
	}
	
	
	/**
	 * Missing headers leave the earlier values. A non-numeric X-Srv-St or X-Srv-Sz throws into the
	 * catch below, so the headers after it are not read.
	 */
	protected void onResponseReceived(HttpResult payload)
	{
		HttpURLConnection connection = payload.connection;
		
		try
		{
			// custom headers
			
			if (connection != null)
			{
				String status = StringUtil.nullIfEmpty(connection.getHeaderField("X-Srv-St"));
				if (status != null)
					_statusCode = Integer.parseInt(status);
				else
					Logger.warn(this, "_onResponseReceived", "didn't found service code!");
				
				status = StringUtil.nullIfEmpty(connection.getHeaderField("X-Srv-Sz"));
				if (status != null)
					_expectedSize = Integer.parseInt(status);
				
				_serviceMessage = StringUtil.nullIfEmpty(connection.getHeaderField("X-Srv-Mg"));
				
				if (Logger.debugEnabled)
				{
					Logger.debug(this, "got from service call: " +
						"st=" + _statusCode + "; " +
						"sz=" + _expectedSize);
				}
			}
		}
		catch (Throwable th)
		{
			Logger.warn(this, "_onResponseReceived_BT", Logger.describe(th));
		}
	}
	
	
	/**
	 * Picks the localized suffix in a fixed order: no network first, then any IOException, else
	 * unknown.
	 */
	protected void logError(String tag, Throwable th, String diagnostic)
	{
		Logger.warn(this, tag, Logger.describe(th));
		
		if (diagnostic != null)
		{
			if (ErrorUtil.isNoNetwork(th))
			{
				// no internet connection...
				Logger.debugTagged(this, tag, diagnostic + StringUtil.SEPARATOR + Texts.getText(Strings.core_toolkit_error_no_network));
			}
			else
			{
				if (th instanceof IOException)
				{
					Logger.debugTagged(this, tag, diagnostic + StringUtil.SEPARATOR + Texts.getText(Strings.core_toolkit_error_network));
				}
				else
				{
					Logger.debugTagged(this, tag, diagnostic + StringUtil.SEPARATOR + Texts.getText(Strings.core_toolkit_error_unknown));
				}
			}
		}
	}
}
