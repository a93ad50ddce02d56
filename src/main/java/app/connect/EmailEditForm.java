/*
 * Single-field form for editing an email address, optionally headed by an error message and a
 * separator. Validation rejects a missing value, that is getTextOpt returning null, and any text
 * that InputValidator.parseEmailOpt cannot parse. getEditedEmailOpt reads the current text for the
 * listener.
 */
package app.connect;

import android.content.Context;
import android.widget.EditText;

public class EmailEditForm extends FormView
{
	private final EditText emailField;


	public EmailEditForm( Context context, String email, String message )
	{
		super( context );

		if( message != null )
		{
			addErrorText( message );

			addSeparator();
		}

		emailField = addMandatoryField( StringIds.atk_metadata_email,email ).getEditText();
		ViewFactory.get().setEmailInput( emailField );
	}


	@Override
	public EditText getDefaultEditText_UIT( )
	{
		return emailField;
	}


	@Override
	public boolean validateField( FormField field )
	{
		// Fields other than the email field always pass.
		if( field.getEditText() == emailField )
		{
			String emailValue = ViewFactory.get().getTextOpt( emailField );

			if( emailValue == null )
			{
				field.setError( Texts.get( StringIds.core_toolkit_field_required ) );
				return false;
			}

			// Only whether the parse succeeds matters here; getEditedEmailOpt later returns the
			// field text, not the parser's output.
			if( InputValidator.parseEmailOpt( emailValue ) == null )
			{
				field.setError( Texts.get( StringIds.core_toolkit_error_format ) );
				return false;
			}
		}

		return true;
	}


	public String getEditedEmailOpt( )
	{
		return ViewFactory.get().getTextOpt( emailField );
	}
}
