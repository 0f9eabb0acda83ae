package ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one toast at a time: a new message replaces the one still showing.
 */
public class ToastHelper
{

	private final Context context;
	private Toast toast;

	public ToastHelper(Context context)
	{
		this.context = context;
	}

	public void show(String message)
	{
		// Dropping the previous toast first keeps messages from queueing behind each other.
		cancel();
		toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	public void cancel()
	{
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

}
