package social.photography.changeface;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks before leaving: the positive button finishes the activity, the negative one only closes
 * the dialog.
 */
public class AppExitAlertDialog extends AlertDialog.Builder
{
	public AppExitAlertDialog(final Activity activity)
	{
		super(activity);
		// A null listener still closes the dialog on tap, and the activity keeps running.
		setMessage("Do you want to exit?");
		setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				activity.finish();
			}
		});
		setNegativeButton("No", null);
	}
}
