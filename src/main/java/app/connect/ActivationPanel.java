package app.connect;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.security.SecureRandom;

/** The app's main screen: one entry per part of the app, each calling that part's own starter. */
public class ActivationPanel {

  // Members ---

  /**
   * The connect server's endpoint, from the settings "connect.server.host", "connect.server.port"
   * and "connect.server.secret" (by default the stand-in server on this machine), with this
   * installation's client info.
   */
  public Endpoint createEndpoint() {
    SharedPreferences settings = AppConfig.settings;
    long clientId = settings.getLong("connect.client.id", 0);
    if (clientId == 0) {
      clientId = new SecureRandom().nextLong();
      settings.edit().putLong("connect.client.id", clientId).apply();
    }
    ParamMap clientInfo = new ParamMap();
    clientInfo.putLong("i", clientId);
    clientInfo.putInt("v", AppVersion.CURRENT.getCode());
    String host = settings.getString("connect.server.host", "127.0.0.1");
    return new Endpoint(new Owner(settings.getString("connect.server.secret", "connect-stand-in")),
        host, host, settings.getInt("connect.server.port", 7700), new HashedBlob(clientInfo));
  }

  /** Builds the main screen in the given host. */
  public View createView(BaseActivity host) {
    LinearLayout list = new LinearLayout(host.getContext());
    list.setOrientation(LinearLayout.VERTICAL);
    TextView title = new TextView(host.getContext());
    title.setText(R.string.app_name);
    title.setTextSize(22);
    title.setPadding(24, 24, 24, 24);
    list.addView(title);
    MenuItem account = AccountMenuController.createMenuItem((Host) host);
    // Signed in, the entry opens the account's places; otherwise its sheet offers the sign-in.
    addEntry(list, account.getTitle(), v -> {
      if (ConnectManager.getInstance() != null) {
        new AccountMenuController((Host) host).openAccount(ConnectManager.getInstance());
      } else {
        account.open();
      }
    });
    addEntry(list, Texts.get(R.string.core_button_backup) + " - " + Texts.get(R.string.core_button_restore),
        v -> new BackupsPresenter(host, new BackupStore()).showBackupsScreen());
    addEntry(list, Texts.get(R.string.main_entry_maps),
        v -> MapsModule.showExplorer(AppContext.init(host.getContext()), host));
    addEntry(list, Texts.get(R.string.landmarks_ldks_provider_title), v -> ConnectManager.getCurrent().requireInstance(
        host, R.string.core_features_online_placemarks_description_s, instance -> LdksExplorer.show(host)));
    addEntry(list, Texts.get(R.string.landmarks_submenu_title), v -> LandmarksScreen.show(host));
    addEntry(list, Texts.get(R.string.core_button_settings), v -> SettingsScreen.show((android.app.Activity) host));
    ScrollView scroll = new ScrollView(host.getContext());
    scroll.addView(list);
    return scroll;
  }

  private static void addEntry(LinearLayout list, CharSequence label, View.OnClickListener action) {
    Button entry = new Button(list.getContext());
    entry.setText(label);
    entry.setOnClickListener(action);
    list.addView(entry);
  }
}
