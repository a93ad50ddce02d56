/*
 * Checks the zoom controls popup, opened as the first entry of the settings screen. Each test taps
 * popup items by view id and then reads back what was stored in shared preferences. Before each
 * test, openPopup builds the activity, shows the settings screen, idles the looper so the list
 * exists, and clicks entry 0. The helpers find views in the popup and read the stored zoom mode.
 */
package net.zenvaro.mb.autoload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import app.connect.AppSettings;
import app.connect.SeekBarView;
import app.connect.SettingsScreen;
import app.connect.TextIds;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import zenvaro.alpinequest.free.AlpineQuestActivity;

/** The zoom controls setting, opened from the app's settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ZoomControlsPreferenceTest {

  private Context app;
  private AlertDialog popup;

  @Before
  public void openPopup() {
    AlpineQuestActivity activity = Robolectric.buildActivity(AlpineQuestActivity.class).setup().get();
    app = activity.getApplicationContext();
    SettingsScreen.show(activity);
    shadowOf(Looper.getMainLooper()).idle();
    ListView list = activity.findViewById(android.R.id.list);
    // Position 0 of the settings list must be the zoom controls entry, or the popup below is the
    // wrong dialog.
    list.performItemClick(null, 0, 0);
    popup = ShadowAlertDialog.getLatestAlertDialog();
  }

  private void tap(int itemId) {
    popup.findViewById(itemId).performClick();
  }

  /**
   * Searches depth-first, with v itself checked first, and returns the first view of that type
   * found, or null if none.
   */
  private static <T extends View> T find(View v, Class<T> type) {
    if (type.isInstance(v)) return type.cast(v);
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      T found = find(((ViewGroup) v).getChildAt(i), type);
      if (found != null) return found;
    }
    return null;
  }

  private String mode() {
    // Null means the mode was never stored, since it is read as a string with no default.
    return PreferenceManager.getDefaultSharedPreferences(app).getString("Zoom_Ctrl_Mode", null);
  }

  @Test
  public void popupHasPreferenceTitle() {
    assertEquals("Zoom controls", shadowOf(popup).getTitle().toString());
  }

  @Test
  public void modeItemsFlipTheirFlag() {
    tap(TextIds.settings_canvas_zoom_type_mode_buttons);
    // The buttons item stores mode "1" and the slider item stores "3", each replacing the previous
    // value.
    assertEquals("1", mode());
    tap(TextIds.settings_canvas_zoom_type_mode_slider);
    assertEquals("3", mode());
  }

  @Test
  public void shortcutItemsFlipSettings() {
    tap(TextIds.settings_canvas_zoom_type_volume_keys);
    tap(TextIds.settings_canvas_zoom_type_long_press);
    // The defaults given are the opposite of the asserted values, so each assert passes only if
    // its tap actually stored a flipped value.
    assertFalse(AppSettings.getBoolean(app, "Canvas_Volume_Zoom", true));
    assertTrue(AppSettings.getBoolean(app, "Zoom_Ctrl_LngPress", false));
  }

  @Test
  public void speedSliderFollowsTapPressAndStoresStep() {
    SeekBarView slider = find(popup.getWindow().getDecorView(), SeekBarView.class);
    // The speed slider stays disabled until tap-press zoom is switched on.
    assertFalse(slider.isEnabled());
    tap(TextIds.settings_canvas_zoom_type_tap_press_zoom);
    assertTrue(slider.isEnabled());
    find(slider, SeekBar.class).setProgress(2);
    // The default 5 would be read back if moving the inner SeekBar stored nothing. Step 2 converts
    // to exactly 0.24, hence the zero tolerance.
    int stored = AppSettings.getInt(app, "Zoom_Ctrl_TapPressS", 5);
    assertEquals(2, stored);
    assertEquals(0.24f, mbZoomControlsPreference.getTapPressZoomSpeedValue(stored), 0f);
  }
}
