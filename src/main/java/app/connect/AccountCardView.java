/*
 * Builds a fixed-height card for a stored account: a full-size image, which CardImageView covers
 * with a translucent white layer, and a translucent footer strip along the bottom holding the
 * item's name. The constructor assembles everything into a FrameLayout wrapped in a card holder.
 * refresh re-reads the name into the title, and addFooter appends further views to the same footer
 * row after the title.
 */
package app.connect;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AccountCardView extends LinearLayout
{
	private final FrameLayout container;
	private final TextView titleView;
	private final StoredItem item;
	/**
	 * Holds the title and any views that addFooter appends later.
	 */
	private LinearLayout footer = null;


	public AccountCardView( PageHost page, ResultMessages data, StoredItem item )
	{
		super( page.getContext() );

		this.item = item;

		ViewFactory.get().setOrientation( this,LinearLayout.VERTICAL );
		ViewFactory.get().setPadding( this,0,0,0,6 );

		container = ViewFactory.get().newFrameLayout( getContext() );

		Paint paint = new Paint();
		// Overlay paint handed to CardImageView, which fills the whole image with it after drawing
		// the picture.
		paint.setColor( Colors.withAlpha( Color.WHITE,160 ) );

		CardImageView imageView = new CardImageView( this,getContext(),paint );

		// The item's own image bytes win; only when they are null does the card fall back to the
		// account icon from the result messages.
		byte[] imageData = item.getIdBytes();
		if( imageData != null )
		{
			imageView.setImageBitmap( BitmapFactory.decodeByteArray( imageData,0,imageData.length ) );
		}
		else
		{
			imageView.setImageResource( data.getAccountIconResId() );
		}

		imageView.setAdjustViewBounds( true );
		// FIT_XY together with adjusted bounds stretches the picture to fill the card, ignoring
		// its aspect ratio.
		imageView.setScaleType( ImageView.ScaleType.FIT_XY );

		titleView = (TextView) ViewFactory.get().setPadding(
				ViewFactory.get().newTextView( getContext(),Styles.atk_text_primary_very_big_bold_italic,item.getName() ),
				20,6,8,8 );

		footer = ViewFactory.get().newLinearLayout( getContext(),LinearLayout.HORIZONTAL,16 );
		footer.setBackgroundColor( Colors.withAlpha( Color.WHITE,120 ) );

		ViewFactory.get().setPadding( footer,0,0,12,0 );
		ViewFactory.get().addView( footer,titleView,LayoutPresets.TITLE );

		// Order matters: FrameLayout draws later children on top, so the footer added next sits
		// over the bottom edge of the image.
		container.addView( imageView,new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,Gravity.CENTER ) );
		container.addView( footer,new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM ) );

		CardHolder holder = ViewFactory.get().newCard( container,0,0 );

		// The card height is fixed at 150 dp, converted to pixels for the current screen; the
		// width follows the parent.
		ViewFactory.get().addView( this,holder,new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.dpToPx( 150.0F ) ) );
	}


	public void refresh( )
	{
		titleView.setText( item.getName() );
	}


	/**
	 * Added views sit to the right of the title in the horizontal footer, using the footer-item
	 * layout preset.
	 */
	public void addFooter( View view )
	{
		ViewFactory.get().addView( footer,view,LayoutPresets.FOOTER_ITEM );
	}
}
