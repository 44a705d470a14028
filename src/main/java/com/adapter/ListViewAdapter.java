/*
 * Supplies the rows of a ListView from a list of ProgramEntity items. Each row shows the item's
 * one-based number and its title, in a font loaded from the "hindi.ttf" asset, with the color and
 * size the caller gives. Views are reused through a holder kept in each row's tag. Tapping a row's
 * cover opens a detail screen picked by mainfav, and hands it the whole list plus the tapped
 * position.
 */
package com.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.entity.ProgramEntity;
import com.almelix.chalisasangrah.AartiDetail;
import com.almelix.chalisasangrah.ProgramDetail;
import com.almelix.chalisasangrah.R;

import java.util.ArrayList;

public class ListViewAdapter extends BaseAdapter
{
	
	ArrayList<ProgramEntity> listhash;
	Activity activity;
	LayoutInflater layoutinflater;
	int textsize;
	int textcolor;
	int backcolor;
	int mainfav;
   /**
    * A textcolor of 0 means white text, and a backcolor of 0 leaves the background as inflated.
    * mainfav picks the screen: 1 opens ProgramDetail, 2 opens AartiDetail.
    */
   public ListViewAdapter(Activity activity,ArrayList<ProgramEntity> listhash,int textcolor,int backcolor,int textsize,int mainfav)
   {
   this.listhash=listhash;
   this.activity=activity;
   this.textcolor=textcolor;
   this.backcolor=backcolor;
   this.textsize=textsize;
   this.mainfav=mainfav;
   layoutinflater=LayoutInflater.from(activity);
   }

	@Override
	public int getCount() 
	{
	return listhash.size();
	}

	@Override
	public Object getItem(int position) 
	{
	return null;
	}

	@Override
	public long getItemId(int position) 
	{
	return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		    // A recycled view already carries its ViewHolder as its tag, so the findViewById
		    // lookups run once per inflated row, not once per bind.
		    if (convertView == null)
		    {
		    convertView = layoutinflater.inflate(R.layout.list_item, null);
		   
		    holder = new ViewHolder();
		    holder.tvname=(TextView)convertView.findViewById(R.id.text_name);
		    holder.lncover=(RelativeLayout)convertView.findViewById(R.id.lncover);
		    convertView.setTag(holder);
		    } 
		    else 
		    {
		    holder = (ViewHolder) convertView.getTag();
		    }
		    
		    // Colors and size are set on every bind, so a recycled row takes the current settings
		    // and not what its earlier position left.
		    if(textcolor==0)
		    {
		    	holder.tvname.setTextColor(activity.getResources().getColor(android.R.color.white));
		    }
		    else
		    {
		     holder.tvname.setTextColor(textcolor);
		    }
		    
		    if(backcolor!=0)
		    {
		    	holder.tvname.setBackgroundColor(backcolor);
		    }
		   
		    // setTextSize with one argument reads the value as scaled pixels.
		    holder.tvname.setTextSize(textsize);
        
		    // The typeface is created from the asset again on each getView call.
		    Typeface Hindi  = Typeface.createFromAsset(activity.getAssets(),"hindi.ttf");
		    holder.tvname.setTypeface(Hindi);
		    // Numbering starts at 1: position 0 shows as "1: " followed by the title.
		    holder.tvname.setText((position+1)+": " +listhash.get(position).getTitle());
    
		    // The listener is replaced on each bind, so a recycled row opens the position it shows
		    // now; position is final so the inner class can capture it.
		    holder.lncover.setOnClickListener(new View.OnClickListener()
		    {
		    	
		    @Override
		    public void onClick(View view) 
		    {
		    	Intent in = null;
		    	if(mainfav==1)
		    	{
		    	in = new Intent(activity, ProgramDetail.class);
		    	}
		    	if(mainfav==2)
		    	{
		    	 in = new Intent(activity, AartiDetail.class);	
		    	}
		    	for(int i=0;i<listhash.size();i++) 
		    	{
		    		Log.d("valllviewadp "+i,"AA "+listhash.get(i).getTitle());
		    	}
		    	// The detail screen gets the full list under "sentitynew" and the index under
		    	// "pos". This extra only accepts a list of Parcelable items, so ProgramEntity must
		    	// implement Parcelable.
		    	in.putParcelableArrayListExtra("sentitynew",listhash);
		    	in.putExtra("pos", position);
		    	activity.startActivity(in);
		    			
		    }
		    
		    });
		    
 
	
	
	return convertView;
	}


	/**
	 * Scratch field, assigned afresh at the start of every getView call, so it keeps no row
	 * between calls.
	 */
	private ViewHolder holder;
	private class ViewHolder
	{
	public TextView tvname;
	public ImageView image_n;
	public RelativeLayout lncover;
	 
	}
    
}
