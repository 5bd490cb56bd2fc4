/*
 * Supplies a fixed set of 32 gallery cells, each an inflated list-item layout whose image comes
 * from PhotoArray.photos at the cell's position, and recycled cells reuse the ImageView cached in
 * their tag.
 */
package social.photography.changeface;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class GalleryAdapter extends BaseAdapter
{
	/**
	 * Per adapter, so a closed activity is not kept alive through its inflater.
	 */
	private LayoutInflater inflater = null;

	public GalleryAdapter(Activity activity)
	{
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	
	public int getCount()
	{
		// The count is fixed, so PhotoArray.photos must hold at least 32 entries or getView fails
		// for the higher positions.
		return 32;
	}

	public Object getItem(int position)
	{
		return position;
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ProfileHolder holder;
		// New cells cache their ImageView in the tag so that recycled cells can skip findViewById.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.fame_list_item, null);			
			holder = new ProfileHolder();
			holder.photo = (ImageView)convertView.findViewById(R.id.list_item);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ProfileHolder) convertView.getTag();
		}		
		holder.photo.setImageResource(PhotoArray.photos[position]);
		return convertView;
	}	
	
	
	class ProfileHolder
	{
		ImageView photo;
	}	
}
