/*
 * Layers a photo the user picks under a template image inside the frame view, lets the user move
 * and scale the photo by touch, and saves what the frame shows as a JPEG. Touch events on the
 * photo view feed a ScaleGestureDetector and a one-finger drag, and both change one shared matrix
 * that is reapplied to the photo view after every event. The template and photo buttons start
 * other activities for a result, and onActivityResult tells the two apart by request code. The
 * chosen template index lives in the static GalleryPage.selected_frame, so a Crop created later
 * shows the same template.
 */
package social.photography.changeface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Puts the user's photo under the chosen template: one finger moves the photo, two fingers scale
 * it, and the crop button saves what the frame shows as a JPEG.
 */
public class Crop extends Activity implements OnTouchListener
{
	/**
	 * Request codes passed to startActivityForResult; onActivityResult branches on them, and any
	 * other code is ignored.
	 */
	private static final int SELECT_TEMPLATE = 1;
	private static final int SELECT_IMAGE = 2;

	private View frame;
	private ImageView image;
	private ImageView template;
	/**
	 * Holds every drag and scale done so far; final so the anonymous scale listener can capture
	 * it.
	 */
	private final Matrix matrix = new Matrix();
	private ScaleGestureDetector scaleDetector;
	/**
	 * Position of the finger being followed at the last event; it is updated on every event,
	 * including DOWN, so the first MOVE measures from where the finger came down.
	 */
	private float lastX, lastY;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_crop);

		frame = findViewById(R.id.frame);
		image = (ImageView) findViewById(R.id.cp_img);
		template = (ImageView) findViewById(R.id.cp_face_template);
		// Reads the static index, so a template chosen in an earlier Crop shows here too.
		template.setImageResource(PhotoArray.photos[GalleryPage.selected_frame]);

		scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener()
		{
			@Override
			public boolean onScale(ScaleGestureDetector detector)
			{
				// Scaling about the gesture's focus point keeps the spot between the fingers still
				// instead of scaling from the image's corner.
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		// Only touches on the photo view move it; the listener returns true so the view keeps
		// getting the rest of each gesture.
		image.setOnTouchListener(this);
	}

	public void onTemplateButton(View v)
	{
		startActivityForResult(new Intent(this, GalleryPage.class), SELECT_TEMPLATE);
	}

	public void onChangeImage(View v)
	{
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), SELECT_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick keeps the current template and photo, and returning here also avoids
		// reading data, which can be null on cancel.
		if (resultCode != RESULT_OK)
		{
			return;
		}
		if (requestCode == SELECT_TEMPLATE)
		{
			// A missing extra falls back to index 0, the first template.
			GalleryPage.selected_frame = data.getIntExtra(GalleryPage.POSITION, 0);
			template.setImageResource(PhotoArray.photos[GalleryPage.selected_frame]);
		}
		else if (requestCode == SELECT_IMAGE)
		{
			try
			{
				InputStream in = getContentResolver().openInputStream(data.getData());
				image.setImageBitmap(BitmapFactory.decodeStream(in));
				in.close();
			}
			catch (IOException e)
			{
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	public boolean onTouch(View v, MotionEvent event)
	{
		// The detector sees every event first, so scale gestures are tracked even when the drag
		// code below does nothing.
		scaleDetector.onTouchEvent(event);
		// When one of two fingers lifts, the finger that stays is the one to follow.
		int pointer = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
		float x = event.getX(pointer), y = event.getY(pointer);
		// Only single-pointer moves translate, so moves with two fingers down only scale; a down
		// at x 10 then a move to x 40 translates by 30.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1)
		{
			matrix.postTranslate(x - lastX, y - lastY);
		}
		// Recorded even on a pointer-up, so after one finger lifts, the next move is measured from
		// the finger that stays and the photo does not jump.
		lastX = x;
		lastY = y;
		image.setImageMatrix(matrix);
		return true;
	}

	public void onCropButton(View v)
	{
		// The frame must already be laid out, since createBitmap rejects a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
		frame.draw(new Canvas(bitmap));
		// The millisecond timestamp in the name keeps successive crops from overwriting each
		// other.
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "face_" + System.currentTimeMillis() + ".jpg");
		try
		{
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			Toast.makeText(this, file.getPath(), Toast.LENGTH_LONG).show();
		}
		catch (IOException e)
		{
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
