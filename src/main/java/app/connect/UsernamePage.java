/*
 * Dialog that asks for a friend's identifier, with an optional error message above the field.
 * Validating the field parses its text as a number and stores the result, so callers should read
 * getUserId only after the field has been validated.
 */
package app.connect;

import android.content.Context;
import android.widget.EditText;

public class UsernamePage extends BaseDialog
{
	private final EditText usernameField;
	/**
	 * Stays 0 until validation parses a non-zero value.
	 */
	private long userId = 0;
	
	public long getUserId()
	{
		return userId;
	}
	
	public String getUsername()
	{
		return UiFactory.get().getText(usernameField);
	}
	
	public UsernamePage(Context context, ClickCallback listener, String username, String errorMessage)
	{
		super(context, Strings.connect_account_explorer_name_friend, listener);
		
		if(errorMessage != null)
		{
			form.addDescription(errorMessage);
			form.addSeparator();
		}
		usernameField=form.addTextField(Strings.atk_metadata_name, username).getEditText();
		UiFactory.get().prepareInput(usernameField);
		watchField(usernameField);
		addDefaultButtons();
		
		// The dialog is shown from the constructor, after every field and button has been added.
		present();
	}
	
	@Override
	protected boolean validate(FormField source)
	{
		boolean result;
		
		if(source.getEditText() == usernameField)
		{
			// the entered name must resolve to a non-zero id
			userId = Numbers.parseLong(UiFactory.get().getText(usernameField));
			if(userId == 0)
			{
				// For example, the text 42 stores 42 and passes, while 0 stores 0 and sets this
				// error.
				source.setError(Texts.getString(Strings.connect_account_signin_username_desc));
				result = false;
			}
			else
				result = true;
		}
		else
			result = super.validate(source);
		return result;
	}
}
