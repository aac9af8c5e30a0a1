/*
 * A PopupWindow subclass registered as a click listener; its constructor passes only the activity
 * to PopupWindow, and clicks do nothing.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

public class ClickablePopup extends PopupWindow implements View.OnClickListener
{
	public ClickablePopup(Activity context, String text, boolean someFlag)
	{
		super(context);
	}

	@Override
	public void onClick(View v)
	{
	}
}
