package app.connect;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A panel of information on a card: load builds it, then setHeader puts a view at its top.
 */
public class InfoPanel {

  public InfoPanel(Context context) {
    this.context = context;
  }

  public void load() {
    content = ViewFactory.get().newLinearLayout(context, LinearLayout.VERTICAL);
    view = new CardHolder(content, 8, 2);
  }

  public void setHeader(View header) {
    content.addView(header, 0, LayoutPresets.FILL_WIDTH);
  }

  public CardHolder getView() {
    return view;
  }

  // Members ---

  private final Context context;
  private LinearLayout content;
  private CardHolder view;
}
