package app.connect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A card: its content on a white background with rounded corners, raised by an elevation (dp).
 */
public class CardHolder extends FrameLayout {

  public CardHolder(View content, int cornerDp, int elevationDp) {
    super(content.getContext());
    GradientDrawable background = new GradientDrawable();
    background.setColor(Color.WHITE);
    background.setCornerRadius(DisplayUtil.dpToPx(cornerDp));
    setBackground(background);
    setClipToOutline(true);
    setElevation(DisplayUtil.dpToPx(elevationDp));
    addView(content);
  }
}
