package app.connect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;

/**
 * An icon button whose click reports the button and its id to the listener.
 */
public class ToolbarButton extends ImageButton {

  public ToolbarButton(Context context, int id, Drawable icon, int labelId,
      ClickCallback listener) {
    super(context);

    setImageDrawable(icon);
    if (labelId != 0) {
      setContentDescription(context.getText(labelId));
    }
    setOnClickListener(view -> listener.onClick_UIT(this, id));
  }
}
