/*
 * Grid adapter that inflates swap_item cells and loads each item's string form into the cell's
 * image with Glide. It reads the screen width once in the constructor and sizes every cell's frame
 * from it. Cells are reused through a view holder kept in the view's tag. Item storage and
 * reordering come from BaseDynamicGridAdapter.
 */
package com.torvilio.lyricalvideomaker.Views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.torvilio.lyricalvideomaker.R;

import java.util.List;

public class CheeseDynamicAdapter extends BaseDynamicGridAdapter {
	int width,height;
	Context context;
	public CheeseDynamicAdapter(final Context context, final List<?> items,
            final int columnCount) {
        super(context, items, columnCount);
        this.context=context;
        // Screen pixels are read once here; build uses only width.
        height=context.getResources().getDisplayMetrics().heightPixels;
        width=context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public View getView(final int position, final View convertView,
            final ViewGroup parent) {
    	final CheeseViewHolder holder;
    	View view = convertView;
        // A new cell gets its holder stored in its tag, and a recycled cell reads it back, so
        // findViewById runs once per cell.
        if (view == null) {
           
            
             view = LayoutInflater.from(getContext()).inflate(R.layout.swap_item,null);
             
            
            holder = new CheeseViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CheeseViewHolder) view.getTag();
        }
        // The item's toString value is the image source, so any item whose string form Glide can
        // load works.
        holder.build(getItem(position).toString());

        return view;
    }

    private class CheeseViewHolder {
        private ImageView image;
    	 FrameLayout frame;
        private CheeseViewHolder(View view) {
        	image = view.findViewById(R.id.ivswap);
        	frame = view.findViewById(R.id.frame_swap);
        }

        public void build(String url) {
        	// Multiplying before dividing keeps precision: a 1080 px wide screen gives 451 x 473
        	// px, and 720 px gives 324720/1080 = 300 by 340560/1080 = 315 after integer
        	// truncation.
        	frame.setLayoutParams(new LinearLayout.LayoutParams(width*451/1080, width*473/1080));
            // Loading into a recycled ImageView replaces Glide's earlier request for that view, so
            // a reused cell does not show the old item's image.
            Glide.with(context).load(url).into(image);
        }
    }
}
