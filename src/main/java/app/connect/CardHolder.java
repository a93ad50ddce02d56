package app.connect;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A card: a white frame with rounded corners and a shadow around one view.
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

    addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }
}
