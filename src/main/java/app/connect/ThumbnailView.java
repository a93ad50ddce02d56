/*
 * Shows a bitmap at a size fitted to it and returns itself as the View to embed.
 */
package app.connect;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows a thumbnail picture.
 */
public class ThumbnailView extends ImageView {

  public ThumbnailView(Context context) {
    super(context);

    // Lets the view change its bounds to keep the bitmap's aspect ratio.
    setAdjustViewBounds(true);
  }

  public void setThumbnail(Bitmap bitmap) {
    setImageBitmap(bitmap);
  }

  public View getView() {
    return this;
  }
}
