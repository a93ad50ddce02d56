/*
 * Fills the account dialog with a read-only summary: two description sentences joined by one
 * space, then a username row and an email row, both read from the current session's user.
 */
package app.connect;

import android.widget.LinearLayout;

public class AccountDetailsDialog extends AccountDialogBase
{
	public AccountDetailsDialog( PageHost context, Session account, BackgroundTask callback )
	{
		super( context,account,callback );
	}


	@Override
	protected void buildContent( AccountKey account )
	{
		UserSession accountInfo = session.getSession().getUser();
		// the shown address drops a leading "@"
		String email = StringUtil.startsWith( accountInfo.getDisplayName(),"@" ) ? accountInfo.getDisplayName().substring( 1 ) : accountInfo.getDisplayName();

		// One padded layout collects every row; it is attached to the dialog only after all rows
		// are in it.
		LinearLayout layout = (LinearLayout) ViewFactory.get().setPadding( ViewFactory.get().newLinearLayout( getContext(),1 ),12,6,12,6 );

		ViewFactory.get().addView( layout,
				ViewFactory.get().newDescription( getContext(),Texts.get( StringIds.connect_account_programs_account_managed_desc_s ) + " " + Texts.get( StringIds.connect_account_programs_account_admin_desc_s ) ).getView(),LayoutPresets.ROW );

		// PropertyRows.create returns an array, and only its first view is added for each
		// property.
		ViewFactory.get().addView( layout,
				PropertyRows.create( getContext(),Texts.get( StringIds.atk_metadata_username ),accountInfo.getName(),null,null,0 )[0],LayoutPresets.ROW );

		ViewFactory.get().addView( layout,
				PropertyRows.create( getContext(),Texts.get( StringIds.atk_metadata_email ),email,null,null,0 )[0],LayoutPresets.ROW );

		ViewFactory.get().addView( this,layout,LayoutPresets.ROW );
	}
}
