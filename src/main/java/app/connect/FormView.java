/*
 * Abstract form base: subclasses name a default edit text and validate single fields, and validate
 * walks through the mandatory fields.
 */
package app.connect;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

public abstract class FormView extends FormBase
{
	public FormView( Context context )
	{
		super( context );
	}


	/**
	 * Calls getDefaultEditText_UIT three times, so every call must return the same view.
	 */
	public final void focusDefaultEditText( )
	{
		getDefaultEditText_UIT().setFocusable( true );
		getDefaultEditText_UIT().requestFocus();

		ViewFactory.get().showKeyboard( getDefaultEditText_UIT() );
	}


	/**
	 * Checks every visible mandatory field without stopping at the first failure, so all errors
	 * show at once. A field that passes, or is not visible, has its error cleared. A null field
	 * list counts as valid.
	 */
	public boolean validate( )
	{
		ArrayList<FormField> fields = getMandatoryEditTextFieldsOpt();

		if( fields != null )
		{
			boolean retval = true;

			for( FormField field: fields )
			{
				if( field.getVisibility() == View.VISIBLE && !validateField( field ) )
				{
					retval = false;
					continue;
				}

				field.setError( null );
			}

			return retval;
		}

		return true;
	}


	public abstract boolean validateField( FormField field );

	public abstract EditText getDefaultEditText_UIT( );
}
