/*
 * Base dialog that hosts a FormView. It supplies the form's mandatory fields and its per-field
 * validation to the base dialog, and it reports button clicks with the form as the sender.
 */
package app.connect;

import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

public abstract class FormDialog extends BaseDialog
{
	private final FormView form;


	public FormDialog( Context context, int buttonId, ClickCallback callback, FormView form )
	{
		super( context,buttonId,callback );

		this.form = form;
		ViewFactory.get().setPadding( contentView,0,6,0,0 );
		setContent( this.form );

		// The form is added and its default field registered before the buttons and focus are set
		// up, so those steps work on the finished content.
		setDefaultEditText( this.form.getDefaultEditText_UIT() );
		initButtons();
		initFocus();
	}


	@Override
	protected ArrayList<FormField> getMandatoryFields( )
	{
		return form.getMandatoryEditTextFieldsOpt();
	}


	@Override
	protected boolean validateField( FormField field )
	{
		return form.validateField( field );
	}


	@Override
	public void onClick( DialogInterface dialog, int which )
	{
		try
		{
			// The listener is read once into a local, so the null check and the call use the same
			// value. Any exception it throws is reported rather than thrown out of the dialog
			// callback.
			ClickCallback listener = this.listener;
			if( listener != null )
			{
				listener.onClick_UIT( form,which );
			}
		}
		catch( Throwable ex )
		{
			ErrorReporter.reportError( this,ex,"onClick" );
		}
	}
}
