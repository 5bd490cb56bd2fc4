/*
 * Runs Splash and Main under Robolectric and checks that Splash fills the shared photo table, when
 * it hands on to Main, Main's enter button, and the exit dialog on back. Before each test the
 * static photo table is cleared and AsyncTask work is made to run inline, so what an activity
 * fills in is visible as soon as setup returns.
 */
package social.photography.changeface;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Arrays;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Splash and Main: the start, the main screen, enter and exit. */
@RunWith(RobolectricTestRunner.class)
public class AppTest
{
	@Before
	public void runBackgroundTasksInline()
	{
		// PhotoArray.photos is static and outlives each test; zeroing it means any entry found
		// afterwards was written by the activity under test.
		Arrays.fill(PhotoArray.photos, 0);
		// Background tasks then run on the calling thread and are done by the time setup()
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void splashFillsPhotosInOrderAndHandsOnToMainAfterTwoSeconds()
	{
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Entry i must hold drawable photo_(i+1): index 0 is photo_1 and index 31 is photo_32.
		for (int i = 0; i < 32; i++)
		{
			assertEquals(splash.getResources().getIdentifier("photo_" + (i + 1), "drawable", splash.getPackageName()), PhotoArray.photos[i]);
		}
		// Nothing is started after 1 s but Main is after 2 s, which places the handoff between the
		// two.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void mainShowsEnterAndFillsPhotos()
	{
		// The activity goes through a pause and resume before the check, so the table must still
		// be filled after them.
		Main main = Robolectric.buildActivity(Main.class).setup().pause().resume().get();
		assertNotNull(main.findViewById(R.id.enter));
		assertEquals(R.drawable.photo_32, PhotoArray.photos[31]);
	}

	@Test
	public void enterStartsCropWithVersionOne()
	{
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.enter).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(Crop.class.getName(), started.getComponent().getClassName());
		// The "crop" extra must be 1; the default 0 would mean it was missing.
		assertEquals(1, started.getIntExtra("crop", 0));
	}

	@Test
	public void backAsksBeforeExit()
	{
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Lets the dismissal queued on the main looper run before the dialog's state is checked.
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		main.onBackPressed();
		// A second back press opens a new dialog; its positive button must finish Main.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}
}
