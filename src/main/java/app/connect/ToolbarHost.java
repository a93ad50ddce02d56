package app.connect;

import android.content.Context;
import android.view.View;

/**
 * The ViewDelegate of plain explorer pages, shown in the activity's content frame.
 */
public class ToolbarHost extends ViewDelegate {

  public ToolbarHost(View contentFrame) {
    super(contentFrame.getContext());
  }

  @Override
  protected boolean matches(View view) {
    return view instanceof ExplorerView;
  }

  @Override
  protected ItemView createView(Context context) {
    return new ExplorerView(context);
  }
}
