/*
 * Form for entering an emailed PIN. It shows either a message as error text or, when there is
 * none, an info line. Below that come an optional disabled field showing an address and a
 * mandatory numeric PIN field prefilled with the token. Validation only requires the PIN to be
 * present; PinVerifyListener parses it later.
 */
package app.connect;

import android.content.Context;
import android.widget.EditText;

public class PinEditForm extends FormView implements TokenDialog
{
	private final EditText pinField;


	public PinEditForm( Context context, String title, String token, String message )
	{
		super( context );

		if( message != null )
		{
			addErrorText( message );

			addSeparator();
		}
		else
		{
			addInfoText( Texts.get( StringIds.connect_account_verify_email_pin_sent_s ) );

			addSeparator();
		}

		// The title value fills a disabled email field, so it is shown but cannot be edited, and
		// it is not a mandatory field.
		if( title != null )
		{
			EditText emailField = addField( StringIds.atk_metadata_email,title ).getEditText();
			emailField.setEnabled( false );
		}

		pinField = addMandatoryField( "PIN",token ).getEditText();
		ViewFactory.get().setNumberInput( pinField );

		ViewFactory.get().setCodeStyle( pinField );
	}


	@Override
	public EditText getDefaultEditText_UIT( )
	{
		return pinField;
	}


	@Override
	public boolean validateField( FormField field )
	{
		if( field.getEditText() == pinField )
		{
			String token = getEditedTokenOpt();

			// Only a missing PIN is rejected here. Text that parses to 0 passes and is rejected
			// later by PinVerifyListener.
			if( token == null )
			{
				field.setError( Texts.get( StringIds.core_toolkit_field_required ) );
				return false;
			}
		}

		return true;
	}


	public String getEditedTokenOpt( )
	{
		return ViewFactory.get().getTextOpt( pinField );
	}
}
