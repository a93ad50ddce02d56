package app.connect;

/**
 * The app's one host activity under every name the connect files use for it; app.BaseActivity is
 * the class that implements it.
 */
public interface BaseActivity extends UiHost, HostActivity, AppActivity, PageHost, MessageHost,
    DialogHost, ActivityContext, Activity {
}
