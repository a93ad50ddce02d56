/*
 * List cell that moves the base cell's own view into a vertical layout and adds a title, a detail
 * line and a thumbnail beneath it, all hidden at first. updateModel fills and shows these parts
 * only for a BackupCellModel. For any other model it hides all three, so backup text from an
 * earlier binding does not stay visible.
 */
package app.connect;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cell that shows a title, an optional subtitle and an optional thumbnail below the base cell.
 */
public class BackupDetailView extends BaseCell {
  protected final TextView titleView, detailView;
  protected final ThumbnailView thumbnailView;
  protected final LinearLayout contentLayout;
  
  @Override
  public Cell bindModel(CellModel model) {
    return updateModel(model);
  }

  public BackupDetailView(Context context) {
    super(context);

    // cellView is detached first because it is re-added inside contentLayout below, and an Android
    // view can have only one parent.
    removeView(cellView);
    
    titleView = (TextView)UiBuilder.get().padded(UiBuilder.get().text(context, StyleIds.atk_context_menu_simple_description), 0, 2, 0, 2);
    titleView.setVisibility(View.GONE);
    
    detailView = UiBuilder.get().plainText(context, null);
    detailView.setVisibility(View.GONE);
    
    thumbnailView = UiBuilder.get().thumbnail(context, null);
    thumbnailView.setVisibility(View.GONE);

    contentLayout = UiBuilder.get().linearLayout(context, LinearLayout.VERTICAL); 
    
    // The order of the adds fixes the vertical order: base cell, then title, then detail, then
    // thumbnail.
    contentLayout.addView(cellView, Layouts.FILL_WIDTH);
    contentLayout.addView(titleView, Layouts.WRAP);
    contentLayout.addView(detailView, Layouts.WRAP);
    contentLayout.addView(thumbnailView.getView(), Layouts.WRAP);
    
    UiBuilder.get().add(this, contentLayout, Layouts.FILL_ROW);
  }

  @Override
  public BoundCell updateModel(CellModel model) {
    // The base cell is updated first, then the extra lines are set for backup models.
    super.updateModel(model);
    
    if (model instanceof BackupCellModel) {
      BackupCellModel cellModel = (BackupCellModel)model;

      // For a backup model the title is wrapped in StringUtil.PREFIX and SUFFIX and is always
      // shown.
      titleView.setText(StringUtil.PREFIX + cellModel.getTitle() + StringUtil.SUFFIX);
      titleView.setVisibility(View.VISIBLE);
      
      // A null subtitle hides the detail line; its previous text stays set but is not shown. The
      // thumbnail below follows the same rule.
      if (cellModel.getSubtitle() != null) {
        detailView.setText(cellModel.getSubtitle());
        detailView.setVisibility(View.VISIBLE);
      } else {
        detailView.setVisibility(View.GONE);
      }

      if (cellModel.getThumbnail() != null) {
        thumbnailView.setThumbnail(cellModel.getThumbnail());      
        thumbnailView.setVisibility(View.VISIBLE);        
      } else {
        thumbnailView.setVisibility(View.GONE);      
      }
      
    } else {
      titleView.setVisibility(View.GONE);      
      detailView.setVisibility(View.GONE);
      thumbnailView.setVisibility(View.GONE);
    }
    
    return this;
  }
}
