/*
 * Tests GalleryPage opened with the intent from Crop's template button: the 32 photos, the back
 * and forward buttons and their limits, the "n / 32" label, and that a destroyed page can be
 * garbage collected. The Before step builds a Crop and then the page from the intent Crop started,
 * and assertShows checks the selected position and the label together.
 */
package social.photography.changeface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** GalleryPage as Crop's template button opens it: the 32 photos, back, forward and
 * the label; a tapped photo's way back to Crop is in CropTest. */
@RunWith(RobolectricTestRunner.class)
public class GalleryPageTest
{
	private GalleryPage page;
	private Gallery gallery;

	@Before
	public void openFromCrop()
	{
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Crop crop = CropTest.startCrop();
		// The page is built from the exact intent Crop starts for a result.
		page = Robolectric.buildActivity(GalleryPage.class, CropTest.tap(crop, R.string.cp_template_button).intent).setup().get();
		gallery = (Gallery) page.findViewById(R.id.gallery_gallery);
	}

	private void assertShows(int position, String label)
	{
		assertEquals(position, gallery.getSelectedItemPosition());
		// The label counts from 1, so position 0 reads "1 / 32".
		assertEquals(label, ((TextView) page.findViewById(R.id.count)).getText().toString());
	}

	@Test
	public void showsThePhotosFromTheFirst()
	{
		assertEquals(32, gallery.getAdapter().getCount());
		// findViewById returns the first list_item in the tree, which shows photo_1.
		assertEquals(R.drawable.photo_1, CropTest.shownResource(page, R.id.list_item));
		assertShows(0, "1 / 32");
	}

	@Test
	public void backAndForwardMoveAndStopAtTheEnds()
	{
		View back = page.findViewById(R.id.back);
		View forward = page.findViewById(R.id.forward);
		// Back at the first photo stays at position 0.
		back.performClick();
		assertShows(0, "1 / 32");
		forward.performClick();
		assertShows(1, "2 / 32");
		back.performClick();
		assertShows(0, "1 / 32");
		// Thirty-one taps from position 0 reach position 31, the last photo.
		for (int i = 0; i < 31; i++)
		{
			forward.performClick();
		}
		assertShows(31, "32 / 32");
		// Forward is still visible on the last photo; the next tap moves nothing and hides it, and
		// back shows it again.
		assertEquals(View.VISIBLE, forward.getVisibility());
		forward.performClick();
		assertShows(31, "32 / 32");
		assertEquals(View.INVISIBLE, forward.getVisibility());
		back.performClick();
		assertShows(30, "31 / 32");
		assertEquals(View.VISIBLE, forward.getVisibility());
	}

	@Test
	public void aClosedPageIsNotKeptAlive() throws InterruptedException
	{
		ActivityController<GalleryPage> closing = Robolectric.buildActivity(GalleryPage.class).setup();
		WeakReference<GalleryPage> closed = new WeakReference<>(closing.get());
		closing.pause().stop().destroy();
		// With the controller reference dropped, only the weak reference still points at the
		// destroyed page.
		closing = null;
		// System.gc() is only a request, so it is retried up to 20 times with 50 ms pauses, about
		// one second in all.
		for (int i = 0; i < 20 && closed.get() != null; i++)
		{
			System.gc();
			Thread.sleep(50);
		}
		assertNull(closed.get());
	}
}
