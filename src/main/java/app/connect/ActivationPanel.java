package app.connect;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/** The app's main screen: one entry per part of the app, each calling that part's own starter. */
public class ActivationPanel {

  // Members ---

  /** Builds the main screen in the given host. */
  public View createView(BaseActivity host) {
    LinearLayout list = new LinearLayout(host.getContext());
    list.setOrientation(LinearLayout.VERTICAL);
    TextView title = new TextView(host.getContext());
    title.setText(R.string.app_name);
    title.setTextSize(22);
    title.setPadding(24, 24, 24, 24);
    list.addView(title);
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
