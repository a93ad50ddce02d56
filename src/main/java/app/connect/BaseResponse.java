package app.connect;

/**
 * A server reply: its ParamMap, with the result code under "R" (the request code or another
 * non-negative value on success, a negative error code otherwise) and the server's error text
 * under "M".
 */
public class BaseResponse implements ApiResponse {
  protected final ParamMap params;

  public BaseResponse(ParamMap params) {
    this.params = params;
  }

  public boolean isSuccess() {
    return getErrorCode() >= 0;
  }

  /** The result code; a reply without one counts as the generic error -1. */
  public int getErrorCode() {
    return params.getInt("R", -1);
  }

  /** Same as getErrorCode(). */
  public int getStatus() {
    return getErrorCode();
  }

  public String getErrorText() {
    return params.getStringValue("M");
  }

  /** The value stored under key, typed as the caller expects it. */
  @SuppressWarnings("unchecked")
  public <T> T getValue(String key) {
    return (T) params.values.get(key);
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    return params.getBoolean(key, defaultValue);
  }

  /** The string stored under key. */
  public String getParam(String key) {
    return params.getStringValue(key);
  }

  /** The bytes stored under key. */
  public byte[] getBytes(String key) {
    return params.getBytes(key);
  }
}
