package app.connect;

/** The host activity, under the name that its callers use; app.BaseActivity implements it. */
public interface HostActivity extends ActivityContext {
}
