/*
 * Abstract base for account sheets. The constructor builds the sheet's content frame with an
 * icon-bearing header under a translucent white overlay and a title bar made from a clickable
 * sheet item. Title clicks go to the subclass's onClick_UIT. Subclasses reach the host, the
 * account and the views through protected final fields.
 */
package app.connect;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

public abstract class AccountSheet extends Sheet implements Attachable, ClickCallback {

  protected AccountSheet(Host host, ResultMessages account, CharSequence title, Drawable icon) {
    super(UiBuilder.get().sheetRoot(host.activity().getContext()));
    
    this.host = host;
    this.account = account;
    
    contentFrame = (FrameLayout)getContentView();
    UiBuilder.get().setTopInset((FrameLayout)UiBuilder.get().wrap(contentFrame), 0);
    
    // The sheet registers itself as the item's click listener, so each subclass's onClick_UIT
    // handles title clicks.
    SheetItem item = new SheetItem(0, title, icon).setListener((ClickCallback)this);

    titleBar = new SheetHeader(host.services().getImageLoader(), host.services().events(), item);
    UiBuilder.get().styleTitle(titleBar.getTitle());

    // Translucent white overlay over the account image
    Paint panePaint = new Paint();
    // The colour int -1 is opaque white (all bits set). Alpha 0xA0 is 160 of 255, which leaves the
    // overlay about 63% opaque.
    panePaint.setColor(Colors.withAlpha(-1, 0xA0));
    ViewWrapper headerBar = new OverlayViewWrapper(this, titleBar, panePaint); 

    headerBar.setImageDrawable(IconLoader.load(account.getAccountIconResId()));

    // FrameLayout draws its children in the order they were added, so the title bar added next is
    // drawn above the overlay header.
    contentFrame.addView(headerBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    contentFrame.addView(titleBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

    setShadowPaddingsX_Dp(0);

    UiBuilder.get().margins(titleBar, 8, 9, 2, 8);
  }
  
  @Override
  public void onShow() {
  }

  protected final FrameLayout contentFrame;

  protected final Host host;
  protected final ResultMessages account;
  
  protected final SheetHeader titleBar;
}
