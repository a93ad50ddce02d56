package app.connect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.concurrent.Executor;

/**
 * A page's header: a status row (avatar, icon and text) and a progress row, updated as the page's
 * place changes.
 */
public class PageHeaderView extends LinearLayout implements PageHeader {

  /** The status row. */
  protected final StatusRow statusHeader;
  /** The row that holds the progress bar; hidden while nothing is in progress. */
  protected final LinearLayout progressRow;
  protected final Progress progressBar;
  /** Runs the header's updates on the UI thread. */
  protected final Executor executor = ThreadUtil::post;

  public PageHeaderView(UiHost host) {
    super(host.getContext());
    setOrientation(VERTICAL);
    statusHeader = new StatusRow(getContext());
    progressBar = new Progress(getContext());
    progressRow = new LinearLayout(getContext());
    progressRow.addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    progressRow.setVisibility(GONE);
    addView(statusHeader);
    addView(progressRow);
  }

  /** Called when the page shows another place. */
  public void onPlaceChanged(ExplorerPlace place) {
  }

  /** Stops what the header follows. */
  public void release() {
  }

  // Members ---

  /** The avatar, the status icon and the status text. */
  public static class StatusRow extends LinearLayout {

    private final ImageView avatar;
    private final ImageView icon;
    private final TextView text;

    StatusRow(Context context) {
      super(context);
      avatar = new ImageView(context);
      icon = new ImageView(context);
      text = new TextView(context);
      addView(avatar);
      addView(icon);
      addView(text);
    }

    /** The row that shows the avatar, with the status icon and text. */
    public View getAvatarView() {
      return this;
    }

    public void setAvatar(Drawable image) {
      avatar.setImageDrawable(image);
    }

    public void setIcon(Drawable image) {
      icon.setImageDrawable(image);
    }

    public void setText(CharSequence value) {
      text.setText(value);
    }

    public void setTextRes(int id) {
      text.setText(id);
    }
  }

  /** A horizontal progress bar taking a fraction from 0 to 1. */
  public static class Progress extends ProgressBar {

    Progress(Context context) {
      super(context, null, android.R.attr.progressBarStyleHorizontal);
      setMax(1000);
    }

    /** Sets the fraction done; may be called from any thread. */
    public void setProgress_AT(float fraction) {
      ThreadUtil.post(() -> setProgress((int) (fraction * 1000)));
    }
  }
}
