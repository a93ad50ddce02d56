/*
 * Centered vertical view holding one underlined link; tapping the link starts email verification
 * for the given address through VerifyEmailClickListener.
 */
package app.connect;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VerifyEmailView extends LinearLayout
{
	public VerifyEmailView( PageHost context, Session session, String address, BackgroundTask callback, BackgroundTask clickCallback )
	{
		super( context.getContext() );

		ViewFactory.get().setOrientation( this,LinearLayout.VERTICAL,Gravity.CENTER );
		ViewFactory.get().setPadding( this,20,4,20,12 );

		VerifyEmailClickListener cb = new VerifyEmailClickListener( this,context,session,address,callback,clickCallback );
		// The message is wrapped in u tags and parsed as HTML, so the link text appears
		// underlined; any markup inside the translated message is interpreted as well.
		TextView textView =
				ViewFactory.get().newLink( getContext(),HtmlText.fromHtml( "<u>" + Texts.get( StringIds.connect_account_verify_email_message_s ) + "</u>" ) ).getView();

		ViewFactory.get().setOnClick( textView,cb );
		ViewFactory.get().addView( this,textView,LayoutPresets.CENTERED );
	}
}
