package app.connect;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/** Drawables made of others: an icon with an overlay, stacked icons, a corner badge. */
public class DrawableTools extends Drawables {

  /** The base drawable with the overlay drawn over it. */
  public static Drawable overlay(int baseId, int overlayId) {
    return layer(new Drawable[] {get(baseId), get(overlayId)});
  }

  public static Drawable stack(Drawable[] layers) {
    return layer(layers);
  }

  /** The drawable at half size in a corner: 0 top left, 1 top right, 2 bottom left, 3 bottom right. */
  public static Drawable createBadge(int id, int corner) {
    LayerDrawable badge = new LayerDrawable(new Drawable[] {get(id)});
    badge.setLayerGravity(0, ((corner & 1) != 0 ? android.view.Gravity.RIGHT : android.view.Gravity.LEFT)
        | ((corner & 2) != 0 ? android.view.Gravity.BOTTOM : android.view.Gravity.TOP));
    badge.setLayerSize(0, get(id).getIntrinsicWidth() / 2, get(id).getIntrinsicHeight() / 2);
    return badge;
  }
}
