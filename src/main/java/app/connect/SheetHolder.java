package app.connect;

import android.widget.FrameLayout;

/** The view that lays a sheet on the screen, telling the sheet when it is shown. */
public class SheetHolder extends FrameLayout {

  public SheetHolder(Sheet sheet) {
    super(sheet.getView().getContext());
    this.sheet = sheet;
    addView(sheet.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (sheet instanceof Attachable) {
      ((Attachable) sheet).onShow();
    }
  }

  // Members ---

  private final Sheet sheet;
}
