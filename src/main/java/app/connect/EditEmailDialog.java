/*
 * Form dialog whose edit button submits an EmailEditForm prefilled with the given email and an
 * optional error message.
 */
package app.connect;

import android.content.Context;

public class EditEmailDialog extends FormDialog
{
	public EditEmailDialog( Context context, ClickCallback callback, String email, String message )
	{
		super( context,StringIds.core_button_edit,callback,new EmailEditForm( context,email,message ) );
	}
}
