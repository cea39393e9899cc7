/*
 * Supplies rows for the favourites list, one per entry of the number list it is given, and fills
 * each row from FavoriteScreen's static names, types and photos lists at the same position. Each
 * row and its action icon carry that position as an Integer tag, which CallItemClickListener and
 * FavoriteItemClickListener read to call the entry or to open or delete it. The action icon shows
 * delete or info depending on the screen's edit mode.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.view.dialers.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class CallLogAdapter
  extends ArrayAdapter<String>
{
  public ImageLoader imageLoader;
  private List<String> items;
  final FavoriteScreen activity;
  private Context context;
  
  /**
   * The superclass gets no backing array: count and items come from list, while getView reads
   * FavoriteScreen's static lists at the same index.
   */
  public CallLogAdapter(FavoriteScreen favoriteScreen, ArrayList<String> list, Context context)
  {
    super(context, R.layout.calllog_inflatelist);
    activity = favoriteScreen;
    items = list;
    this.context = context;
    imageLoader = new ImageLoader(favoriteScreen.getApplicationContext());
  }

  @Override
  public String getItem(int position)
  {
    return getNumberAt(position);
  }
  
  public int getCount()
  {
    return items.size();
  }
  
  public String getNumberAt(int position)
  {
    return items.get(position);
  }
  
  /**
   * Ids are the number's hashCode, so two entries with the same number share an id.
   */
  public long getItemId(int position)
  {
    return items.get(position).hashCode();
  }
  
  /**
   * Inflates a new row every time and ignores convertView unless inflation fails, in which case
   * convertView, possibly null, is returned. A failure while binding is caught, so the row is
   * returned partly filled.
   */
  @SuppressLint({"ViewHolder", "InflateParams"})
  public View getView(int position, View convertView, ViewGroup parent)
  {
      View itemView;
      try
      {
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = inflater.inflate(R.layout.favorite_inflatelist, null);
      }
      catch (Exception e)
      {
         return convertView;
      }
      try
      {
        TextView nameText = (TextView)itemView.findViewById(R.id.txtname);
        TextView typeText = (TextView)itemView.findViewById(R.id.txt_time_date);
        CardDialerApp.applyFont(activity.getApplicationContext(), nameText);
        CardDialerApp.applyFont(activity.getApplicationContext(), typeText);
        CircularImageView photoView = (CircularImageView)itemView.findViewById(R.id.img_fave_photo);
        ImageView actionIcon = (ImageView)itemView.findViewById(R.id.img_info_delete);
        photoView.setImageBitmap(FavoriteScreen.photos.get(position));
        if (activity.editMode) {
          actionIcon.setImageResource(R.drawable.delete);
        } else {
          actionIcon.setImageResource(R.drawable.ic_info);
        }
        nameText.setText(FavoriteScreen.names.get(position));
        typeText.setText(FavoriteScreen.types.get(position));
        
        // New listener objects are attached to every row; the position tag is what tells them
        // which entry was tapped.
        actionIcon.setTag(Integer.valueOf(position));
        actionIcon.setOnClickListener(new FavoriteItemClickListener(this));
        
        itemView.setTag(Integer.valueOf(position));
        itemView.setOnClickListener(new CallItemClickListener(this));
        
      }
      catch (Exception e)
      {
    	  
      }
      return itemView;
  }
}
