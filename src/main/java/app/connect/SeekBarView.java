/*
 * Lays out a row of a low label, a slider and a high label. The slider has zero width and weight
 * 1, so it takes all the width the labels leave. setActive switches the row and each child on or
 * off together. The listener gets each progress change with this view as its source.
 */
package app.connect;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A slider between a low and a high label; inactive, it is greyed out and ignores touches.
 */
public class SeekBarView extends LinearLayout {

  public SeekBarView(Context context) {
    // Field initializers run right after super(context), so low, bar and high already exist here,
    // built with this view's context.
    super(context);
    addView(low);
    addView(bar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    addView(high);
  }

  public void setActive(boolean active) {
    setEnabled(active);
    // Disabling the layout does not disable its children, so each child is switched as well, which
    // greys it out and stops it taking touches.
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).setEnabled(active);
    }
  }

  public void setLabels(String lowLabel, String highLabel) {
    low.setText(lowLabel);
    high.setText(highLabel);
  }

  public void setMaxValue(int max) {
    bar.setMax(max);
  }

  public void resetMinValue() {
    bar.setMin(0);
  }

  public void setCurrentProgress_UIT(int progress) {
    bar.setProgress(progress);
  }

  public void setProgressListener(final OnProgressChangedListener listener) {
    bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        listener.onProgressChanged_UIT(SeekBarView.this, progress, fromUser);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {}

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {}
    });
  }

  // Members ---------------------------------------------------------------------------------

  private final TextView low = new TextView(getContext());
  private final SeekBar bar = new SeekBar(getContext());
  private final TextView high = new TextView(getContext());
}
