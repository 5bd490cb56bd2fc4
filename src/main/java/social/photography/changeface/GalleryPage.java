/*
 * Full-screen picker that shows the 32 gallery images in a Gallery, where back and forward arrows
 * step the selection and a label shows the 1-based position out of 32. Tapping an item puts its
 * position into the result intent under POSITION with RESULT_OK and closes the activity. An ad is
 * shown and loaded when the activity is created.
 */
package social.photography.changeface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;

public class GalleryPage extends Activity implements OnClickListener,OnItemClickListener
{
	private GalleryAdapter adapter;
	private Gallery gallery;
	
	private ImageView back;
	private ImageView forward;
	private TextView textview;
	
	public static final String POSITION = "POSITION";
	public static int selected_frame = 0;
	private int selected = 0;
	
	StartAppAd startAppAd;
	int count=0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		startAppAd = new StartAppAd(this);
		setContentView(R.layout.gallery);
		
		startAppAd.showAd();
		startAppAd.loadAd();
		
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		
		forward= (ImageView) findViewById(R.id.forward);
		forward.setOnClickListener(this);
		
		adapter = new GalleryAdapter(this);
		gallery = (Gallery) findViewById(R.id.gallery_gallery);
		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(this);
		
		textview = (TextView) findViewById(R.id.count);
		// The label starts at the first item because the Gallery starts at index 0.
		textview.setText(1 + " / " + 32);
	}

	public void onClick(View v)
	{
		 if (v == back)
		 {
			 selected = gallery.getSelectedItemPosition();
			 // At index 0 nothing moves. Otherwise the label shows selected, which is the new
			 // index selected - 1 counted from 1: from index 5 the gallery moves to 4 and shows 5
			 // / 32.
			 if(selected!= 0)
			 {
				 gallery.setSelection((selected - 1));
				 forward.setVisibility(View.VISIBLE);
				 textview.setText(String.valueOf(selected) + " / " + 32);
			 }
			forward.setVisibility(View.VISIBLE);
		 }
		 
		else if (v == forward)
		{
			 selected = gallery.getSelectedItemPosition();
			 // The selection moves only while below the last index 31, and the label shows
			 // selected + 2, the new index counted from 1: from 5 it moves to 6 and shows 7 / 32.
			 // At 31 the forward arrow is hidden instead.
			 if(selected<(32-1))
			 {
				back.setVisibility(View.VISIBLE);
				gallery.setSelection((selected + 1));
				textview.setText(String.valueOf(selected + 2) + " / " + 32);
			 }
			 else
			 {
				 forward.setVisibility(View.INVISIBLE);
				 back.setVisibility(View.VISIBLE);
			 }

		}
	}
	
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		Intent return_intent = new Intent();
		return_intent.putExtra(POSITION, position);
		setResult(RESULT_OK, return_intent);
		finish();
	}
	
	private void showAd()
	{
		count++;
		if (count == 3)
		{
			count = 0;
			startAppAd.showAd();
			startAppAd.loadAd();			
		}
	}
	

}
