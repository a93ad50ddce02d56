package zenvaro.alpinequest.free;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

  /** Texts of every TextView (buttons included) under the activity's content. */
  public static List<String> texts(Activity activity) {
    List<String> out = new ArrayList<>();
    collect(activity.findViewById(android.R.id.content), out);
    return out;
  }

  private static void collect(View v, List<String> out) {
    if (v instanceof TextView) out.add(((TextView) v).getText().toString());
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
  }

  @Test
  public void launcherShowsMainScreen() {
    AlpineQuestActivity a = Robolectric.buildActivity(AlpineQuestActivity.class).setup().get();
    assertTrue(texts(a).toString(), texts(a).contains(a.getString(R.string.app_name)));
  }
}
