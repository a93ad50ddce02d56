package app.connect;

import android.view.View;

/**
 * A view click listener that runs onViewClick and reports any error it throws.
 */
public abstract class SafeClickListener implements View.OnClickListener {

  public SafeClickListener(Object owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    try {
      onViewClick(view);
    } catch (Throwable t) {
      ErrorReporter.reportError(owner, t, "onClick");
    }
  }

  public abstract void onViewClick(View view);

  // Members ---

  private final Object owner;
}
