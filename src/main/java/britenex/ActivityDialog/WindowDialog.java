/*
 * Dialog whose only addition is the dialog_nobackground style applied at construction.
 */
package britenex.ActivityDialog;

import android.app.Dialog;
import android.content.Context;

import britenex.ydniu.R;

public class WindowDialog extends Dialog {

	public WindowDialog(Context context) {
		super(context,R.style.dialog_nobackground);
	}
	
}
