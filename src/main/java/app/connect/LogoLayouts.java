package app.connect;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Makes the frame of a header: its first child is the centred logo, and callers lay more views
 * around it.
 */
public class LogoLayouts {

  public static FrameLayout create(Context context, int logo) {
    FrameLayout layout = new FrameLayout(context);
    ImageView image = new ImageView(context);
    image.setImageResource(logo);
    layout.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    return layout;
  }
}
