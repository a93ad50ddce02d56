package app.connect;

import android.view.View;
import android.widget.ImageView;

/**
 * An image that takes the size of the view it is linked to, cropping the image to fill it; it is
 * laid under that view as its background picture.
 */
class LinkedImageView extends ImageView {

  LinkedImageView(View linked) {
    super(linked.getContext());
    this.linked = linked;
    setScaleType(ScaleType.CENTER_CROP);
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    linked.measure(widthSpec, heightSpec);
    setMeasuredDimension(linked.getMeasuredWidth(), linked.getMeasuredHeight());
  }

  // Members ---------------------------------------------------------------------------------

  private final View linked;
}
