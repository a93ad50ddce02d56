package app.connect;

/**
 * The reply of a connect request as the account screens read it; TaskResult is its implementation.
 */
public interface ApiResponse {

  boolean isSuccess();

  /** The reply's result code ("R"): the request code on success, a negative code on failure. */
  int getErrorCode();

  /** The server's error text. */
  String getErrorText();

  /** A text value of the reply. */
  String getParam(String key);
}
