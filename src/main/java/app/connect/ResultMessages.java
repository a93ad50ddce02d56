package app.connect;

/**
 * The connect access point under the name the account screens use (ConnectManager implements it),
 * with its messages for a server reply.
 */
public interface ResultMessages {

  static ConnectManager getCurrent() {
    return ConnectManager.getCurrent();
  }

  static String errorMessage(ApiResponse result) {
    return ConnectManager.errorMessage(result);
  }

  static String describe(ApiResponse result) {
    return ConnectManager.errorMessage(result);
  }

  static String getMessage(ApiResponse result) {
    return ConnectManager.errorMessage(result);
  }

  ConnectInstance getActiveInstance();

  int getAccountIconResId();

  void requireInstance(AppActivity activity, int flags, InstanceCallback operation);
}
