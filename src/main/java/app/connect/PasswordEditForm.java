/*
 * Three-field password form: the current password, a new password and a confirmation, each a
 * mandatory masked input, with an optional message shown as error text above them. Validation
 * checks the first two fields with InputValidator.isValidPassword and compares the third with the
 * new password using InputValidator.isSame. The getters return the text of the old and new fields.
 */
package app.connect;

import android.content.Context;
import android.widget.EditText;

public class PasswordEditForm extends FormView
{
	private final EditText oldPasswordField;
	private final EditText newPasswordField;
	private final EditText confirmPasswordField;


	public PasswordEditForm( Context context, String title )
	{
		super( context );

		if( title != null )
		{
			addErrorText( title );
			addSeparator();
		}

		oldPasswordField = addMandatoryInput( StringIds.atk_metadata_password ).getEditText();
		ViewFactory.get().setPasswordInput( oldPasswordField );

		// The labels for the new and confirm fields are built by joining the password label with a
		// second label.
		newPasswordField = addMandatoryInput( Texts.join( StringIds.atk_metadata_password,StringIds.core_button_update ) ).getEditText();
		ViewFactory.get().setPasswordInput( newPasswordField );

		confirmPasswordField = addMandatoryInput( Texts.join( StringIds.atk_metadata_password,StringIds.connect_account_button_verify ) ).getEditText();
		ViewFactory.get().setPasswordInput( confirmPasswordField );
	}


	@Override
	public EditText getDefaultEditText_UIT( )
	{
		return oldPasswordField;
	}


	@Override
	public boolean validateField( FormField field )
	{
		// The old and new fields fail with the same password description message.
		if( field.getEditText() == oldPasswordField )
		{
			String oldPassword = ViewFactory.get().getRawTextOpt( oldPasswordField );

			if( !InputValidator.isValidPassword( oldPassword ) )
			{
				field.setError( Texts.get( StringIds.connect_account_signin_password_desc ) );
				return false;
			}
		}
		else if( field.getEditText() == newPasswordField )
		{
			String newPassword = ViewFactory.get().getRawTextOpt( newPasswordField );

			if( !InputValidator.isValidPassword( newPassword ) )
			{
				field.setError( Texts.get( StringIds.connect_account_signin_password_desc ) );
				return false;
			}
		}
		else if( field.getEditText() == confirmPasswordField )
		{
			// The comparison reads the new field's current text, and a mismatch is reported on the
			// confirmation field only, never on the new field.
			String newPassword = ViewFactory.get().getRawTextOpt( newPasswordField );
			String confirmPassword = ViewFactory.get().getRawTextOpt( confirmPasswordField );

			if( !InputValidator.isSame( newPassword,confirmPassword ) )
			{
				field.setError( Texts.get( StringIds.connect_account_verification_not_matching ) );
				return false;
			}
		}

		// Fields not matched above always pass.
		return true;
	}


	public String getEditedOldPasswordOpt( )
	{
		return ViewFactory.get().getRawTextOpt( oldPasswordField );
	}


	public String getEditedNewPasswordOpt( )
	{
		return ViewFactory.get().getRawTextOpt( newPasswordField );
	}
}
