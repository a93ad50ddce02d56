/*
 * Form dialog with an edit button around a PasswordEditForm; the title string appears as the
 * form's error text.
 */
package app.connect;

import android.content.Context;

public class EditPasswordDialog extends FormDialog
{
	public EditPasswordDialog( Context context, ClickCallback callback, String title )
	{
		super( context,StringIds.core_button_edit,callback,new PasswordEditForm( context,title ) );
	}
}
