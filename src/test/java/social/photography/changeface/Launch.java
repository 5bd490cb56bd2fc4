/*
 * Starts the app the way a launcher does and prints each screen's view tree to standard output.
 * The test takes the package's launch intent, builds that activity, lets 2 s of main-looper time
 * pass, reports whether the first activity is finishing, and builds whatever activity it started
 * next. start loads the activity class named in an intent's component, and print walks the view
 * tree depth-first, writing one line per view.
 */
package social.photography.changeface;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does: `mvn -q test -Dtest=Launch`. It takes the package's launch
 * intent, starts that activity, lets 2 s pass, starts the activity it hands on to, and prints
 * each screen's views.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	@Test
	public void start() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		// The launcher activity declared in the manifest; if none is declared this is null and
		// start fails.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity first = start(intent);
		// Two seconds is when Splash hands on to Main, as AppTest checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		System.out.println("After 2 s " + first.getClass().getSimpleName() + (first.isFinishing() ? " has finished" : " is still shown"));
		// Expects the first activity to have started another one; with none,
		// getNextStartedActivity returns null and start fails.
		start(shadowOf(first).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws ClassNotFoundException
	{
		// The component's class name is turned into a class and cast unchecked; Class.forName
		// throws ClassNotFoundException if no such class exists.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		System.out.println("Shown: " + type.getSimpleName());
		// Printing starts at the content root, so only the layout set by the activity is shown,
		// not the window decor.
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
		return activity;
	}

	private static void print(View view, String indent)
	{
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		// Views without an id, and the content root's framework id, get no @id part.
		if (view.getId() != View.NO_ID && view.getId() != android.R.id.content)
		{
			line.append(" @id/").append(view.getResources().getResourceEntryName(view.getId()));
		}
		Drawable drawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
		if (drawable != null)
		{
			int resource = shadowOf(drawable).getCreatedFromResId();
			// A positive resource id is shown by its drawable name; a drawable not loaded from a
			// resource is shown by its toString.
			line.append(" shows ").append(resource > 0 ? "@drawable/" + view.getResources().getResourceEntryName(resource) : drawable);
			line.append(" ").append(drawable.getIntrinsicWidth()).append("x").append(drawable.getIntrinsicHeight());
		}
		if (view instanceof TextView)
		{
			line.append(" \"").append(((TextView) view).getText()).append("\"");
		}
		// Marks only views with an OnClickListener set.
		if (view.hasOnClickListeners())
		{
			line.append(" (tappable)");
		}
		System.out.println(line);
		if (view instanceof ViewGroup)
		{
			// Children are printed right after their parent, each level indented two more spaces.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
