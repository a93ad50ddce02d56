package app.connect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class HeaderView extends FormBase {

	/**
	 * Builds the header from the logo layout. The image is put behind the logo under a translucent
	 * white overlay, and a slanted phrase is added on top.
	 */
	public static FrameLayout createHeaderLayout(final Context context, final int image,
			final int logo) {
		// Create the logo layout
		FrameLayout logoLayout = LogoLayouts.create(context, logo);

		Paint overlayPaint = new Paint();
		// Alpha 160 of 255 is roughly 63% opaque white over the image.
		overlayPaint.setColor(Colors.withAlpha(Color.WHITE, 160));

		// Add the image with a translucent overlay behind the logo
		LinkedImageView maskView = new OverlayImageView(logoLayout.getChildAt(0), overlayPaint);
		maskView.setImageDrawable(Images.load(image));

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
				Gravity.CENTER);
		// Index 0 places the image below the logo and the phrase, which are drawn after it.
		logoLayout.addView(maskView, 0, params);

		// Draw a phrase
		final StyledTextView phrase = UiToolkit.get().createText(context,
				Texts.get(Strings.connect_account_phrase) + "\u00A0");
		phrase.setTextSizeDp_UIT(15);
		phrase.setTypeface_UIT(Typeface.SANS_SERIF);
		// A negative skew slants the glyphs right like italic, and a scale of 0.9 narrows them by
		// 10%.
		phrase.getPaint().setTextSkewX(-0.2f);
		phrase.setTextScaleX(0.9f);

		// Set the phrase padding
		UiToolkit.get().applyPaddings(phrase, 60, 42, 0, 0);

		// Add the phrase
		params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		logoLayout.addView(phrase, params);

		return logoLayout;
	}

	/**
	 * Standalone layout with the same header. The panel gets no dialog, so its forms open as
	 * separate dialogs.
	 */
	public HeaderView(ConnectManager connectManager, UiHost host, int message) {
		super(host.getContext());

		// Set the baseline flag off
		setBaselineAligned(false);

		// Set the padding
		UiToolkit.get().applyPadding((View) this, 0);

		// Add the header
		addRow(createHeaderLayout(host.getContext(),
				connectManager.getAccountIconResId(), connectManager.getLogoResId()));

		// Add the account panel
		addRow(UiToolkit.get().applyPaddings(new AccountPanel(connectManager, host, message, null), 20, 20, 20, 12));
	}
}
