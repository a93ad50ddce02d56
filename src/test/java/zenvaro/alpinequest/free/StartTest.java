/*
 * Checks the launcher activity at start-up: it shows the app name, starts ServiceAgent with a data
 * path ending in "/", and every button of its main list opens something. The texts and collect
 * helpers walk the content view tree in depth-first pre-order, collecting the text of each
 * TextView. ShowMainScreen also uses texts.
 */
package zenvaro.alpinequest.free;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

  /** Texts of every TextView (buttons included) under the activity's content. */
  public static List<String> texts(Activity activity) {
    List<String> out = new ArrayList<>();
    collect(activity.findViewById(android.R.id.content), out);
    return out;
  }

  private static void collect(View v, List<String> out) {
    // Buttons extend TextView, so their labels are collected too.
    if (v instanceof TextView) out.add(((TextView) v).getText().toString());
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
  }

  @Test
  public void launcherShowsMainScreen() {
    AlpineQuestActivity a = Robolectric.buildActivity(AlpineQuestActivity.class).setup().get();
    assertTrue(texts(a).toString(), texts(a).contains(a.getString(R.string.app_name)));
    // The service agent is bound at start-up with the app's data folder.
    android.content.Intent agent = shadowOf(a).getNextStartedService();
    assertTrue(agent.getComponent().getClassName().endsWith("ServiceAgent"));
    assertTrue(agent.getStringExtra("srv-app-path").endsWith("/"));
  }

  /** Each entry of the main screen opens its part: a page, a dialog, a sheet or a fragment over the screen. */
  @Test
  public void everyEntryOpensItsPart() {
    AlpineQuestActivity a = Robolectric.buildActivity(AlpineQuestActivity.class).setup().get();
    ViewGroup content = a.findViewById(android.R.id.content);
    List<Button> entries = new ArrayList<>();
    // Expects the entries as direct children of the first child of the content's first child. Only
    // Button children there are counted.
    ViewGroup list = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    for (int i = 0; i < list.getChildCount(); i++) {
      if (list.getChildAt(i) instanceof Button) entries.add((Button) list.getChildAt(i));
    }
    assertTrue(entries.size() >= 6);
    for (Button entry : entries) {
      // Counts views under the content plus fragments, so that both a page added to the screen and
      // a fragment count as opened.
      int before = content.getChildCount() + a.getFragmentManager().getFragments().size();
      Dialog last = ShadowDialog.getLatestDialog();
      entry.performClick();
      shadowOf(Looper.getMainLooper()).idle();
      Dialog shown = ShadowDialog.getLatestDialog();
      // A part is opened either when a different dialog is now showing or when the count of views
      // plus fragments went up.
      boolean opened = (shown != last && shown != null && shown.isShowing())
          || content.getChildCount() + a.getFragmentManager().getFragments().size() > before;
      assertTrue(entry.getText() + " opens nothing", opened);
      // Dismissing the new dialog and pressing back returns to the main screen, so each next entry
      // is measured from the same starting point.
      if (shown != last && shown != null) shown.dismiss();
      a.onBackPressed();
      shadowOf(Looper.getMainLooper()).idle();
    }
  }
}
