/*
 * Tests Crop as Main's enter button starts it: choosing a template in GalleryPage, picking a
 * photo, dragging and scaling it, and saving the crop. Helpers start Crop from Main's real intent,
 * tap controls by their label string, read which drawable resource an ImageView shows, feed a
 * generated PNG through the content resolver as a picked photo, and build multi-finger touch
 * events. GalleryPage.selected_frame is static and survives between tests, so it is reset before
 * each one.
 */
package social.photography.changeface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Crop as Main's enter starts it: the template, the user's photo and the crop. */
@RunWith(RobolectricTestRunner.class)
public class CropTest
{
	@Before
	public void runBackgroundTasksInline()
	{
		// chosenTemplateShowsAndIsKept leaves this at 5; without the reset other tests would start
		// with photo_6 as the template.
		GalleryPage.selected_frame = 0;
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static Crop startCrop()
	{
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.enter).performClick();
		// Crop is built from the very intent Main started, extras included.
		return Robolectric.buildActivity(Crop.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Taps the control that shows the given string as its text or content description. */
	static IntentForResult tap(Activity activity, int label)
	{
		ArrayList<View> found = new ArrayList<View>();
		// Searches the whole window for matches on text or content description; get(0) throws if
		// nothing matches, and only the first match is tapped.
		activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(label), View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		found.get(0).performClick();
		// Null when the tap started nothing for a result, as with the crop button.
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	static int shownResource(Activity activity, int view)
	{
		return shadowOf(((ImageView) activity.findViewById(view)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void chosenTemplateShowsAndIsKept()
	{
		Crop crop = startCrop();
		assertEquals(R.drawable.photo_1, shownResource(crop, R.id.cp_face_template));
		IntentForResult choose = tap(crop, R.string.cp_template_button);
		GalleryPage page = Robolectric.buildActivity(GalleryPage.class, choose.intent).setup().get();
		((Gallery) page.findViewById(R.id.gallery_gallery)).performItemClick(null, 5, 5);
		assertTrue(page.isFinishing());
		// Delivers the page's own result code and intent to Crop, as the framework would on
		// return.
		shadowOf(crop).receiveResult(choose.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		assertEquals(R.drawable.photo_6, shownResource(crop, R.id.cp_face_template));
		// A fresh Crop also shows photo_6 because the choice is kept in the static field.
		assertEquals(R.drawable.photo_6, shownResource(startCrop(), R.id.cp_face_template));
	}

	private static Intent pick(Crop crop, int width, int height, int colour) throws Exception
	{
		// Uses the JVM's ImageIO to make a solid-coloured PNG of the given size that BitmapFactory
		// can decode.
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++)
		{
			for (int y = 0; y < height; y++)
			{
				image.setRGB(x, y, colour);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		Uri uri = Uri.parse("content://media/external/images/media/1");
		// Crop's openInputStream on this URI then returns the PNG bytes.
		shadowOf(crop.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		IntentForResult picker = tap(crop, R.string.cp_change_img_contentDesc);
		assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.intent.getData());
		// The picker's answer is faked as RESULT_OK carrying the registered URI as its data.
		shadowOf(crop).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
		return picker.intent;
	}

	@Test
	public void pickedPhotoShowsAndCancelKeepsIt() throws Exception
	{
		Crop crop = startCrop();
		Intent picker = pick(crop, 90, 60, Color.RED);
		ImageView image = (ImageView) crop.findViewById(R.id.cp_img);
		Drawable shown = image.getDrawable();
		assertEquals(90, ((BitmapDrawable) shown).getBitmap().getWidth());
		assertEquals(60, ((BitmapDrawable) shown).getBitmap().getHeight());
		// A cancel with null data must leave the very same drawable in place.
		shadowOf(crop).receiveResult(picker, Activity.RESULT_CANCELED, null);
		assertSame(shown, image.getDrawable());
	}

	private static void touch(View view, int action, float... xs)
	{
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		// Pointer i gets id i and x xs[i], all at y 100; the number of x values is the pointer
		// count.
		for (int i = 0; i < xs.length; i++)
		{
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 100;
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void oneFingerDragsAndTwoFingersScale()
	{
		ImageView image = (ImageView) startCrop().findViewById(R.id.cp_img);
		float[] values = new float[9];
		// Down at 10, move to 40: a 30-pixel translation and no scaling.
		touch(image, MotionEvent.ACTION_DOWN, 10);
		touch(image, MotionEvent.ACTION_MOVE, 40);
		image.getImageMatrix().getValues(values);
		assertEquals(30, values[Matrix.MTRANS_X], 0.01);
		assertEquals(1, values[Matrix.MSCALE_X], 0.01);

		// The pointer index, 1, is packed into the action bits, so this is the second finger going
		// down.
		touch(image, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 200);
		touch(image, MotionEvent.ACTION_MOVE, 50, 250);
		// Both fingers move in these events, so the drag code adds no translation and only the
		// detector changes the matrix.
		touch(image, MotionEvent.ACTION_MOVE, 0, 300);
		image.getImageMatrix().getValues(values);
		assertEquals(1.5, values[Matrix.MSCALE_X], 0.01);
		// Kept because scaling about the focus point also shifts the translation.
		float scaled = values[Matrix.MTRANS_X];

		// The first finger lifts: the drag follows the finger that stays, with no jump.
		touch(image, MotionEvent.ACTION_POINTER_UP, 0, 300);
		// The remaining finger was at 300 when the other lifted; moving it to 310 must add exactly
		// 10.
		touch(image, MotionEvent.ACTION_MOVE, 310);
		image.getImageMatrix().getValues(values);
		assertEquals(scaled + 10, values[Matrix.MTRANS_X], 0.01);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void cropSavesFrameWithPhotoInTheHole() throws Exception
	{
		Crop crop = startCrop();
		pick(crop, 1000, 1000, 0x00FF00);
		tap(crop, R.string.cp_crop_button);
		File[] saved = crop.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
		// Exactly one file must appear, and the toast must show its path.
		assertEquals(1, saved.length);
		assertEquals(saved[0].getPath(), ShadowToast.getTextOfLatestToast());
		Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
		View frame = crop.findViewById(R.id.frame);
		assertEquals(frame.getWidth(), jpeg.getWidth());
		assertEquals(frame.getHeight(), jpeg.getHeight());
		// The centre must be the green photo seen through the template's hole; JPEG is lossy, so
		// loose thresholds are used rather than exact colours.
		int hole = jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2);
		assertTrue(Color.green(hole) > 200 && Color.red(hole) < 60);
		// A pixel 5 px in from the left edge must be the reddish template drawn over the photo.
		int template = jpeg.getPixel(5, jpeg.getHeight() / 2);
		assertTrue(Color.red(template) > 150 && Color.green(template) < 100);
	}
}
