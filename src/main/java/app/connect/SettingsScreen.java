/*
 * Puts the settings screen over the activity's content. show adds a new instance on top of
 * android.R.id.content and records the transaction on the back stack, so Back removes it; onCreate
 * fills it from the XML, then onViewCreated makes its view opaque.
 */
package app.connect;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.util.TypedValue;
import android.view.View;

/**
 * The app's settings: the preference screen of res/xml/settings.xml, shown over the activity's
 * content until Back.
 */
public class SettingsScreen extends PreferenceFragment {

  public static void show(Activity activity) {
    activity.getFragmentManager().beginTransaction()
        .add(android.R.id.content, new SettingsScreen()).addToBackStack(null).commit();
  }

  @Override
  public void onCreate(Bundle state) {
    super.onCreate(state);
    addPreferencesFromResource(R.xml.settings);
  }

  @Override
  public void onViewCreated(View view, Bundle state) {
    super.onViewCreated(view, state);
    TypedValue background = new TypedValue();
    getActivity().getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
    // The fragment is added over the content instead of replacing it, so without the theme's
    // background the screen beneath would show through.
    view.setBackgroundColor(background.data);
    // A clickable root takes the touches, so they do not reach the views underneath.
    view.setClickable(true);
  }
}
