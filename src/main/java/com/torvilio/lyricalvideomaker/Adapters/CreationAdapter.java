/*
 * Binds a list of Created_All_Video items to RecyclerView rows inflated from item_creation. Each
 * Holder looks up its three child views once, when it is created. onBindViewHolder then fills them
 * from the item at that position, handing whatever getStr_thumb returns to Glide. The adapter
 * keeps a reference to the caller's list, not a copy, so changes to that list appear only after
 * the adapter is notified.
 */
package com.torvilio.lyricalvideomaker.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvilio.lyricalvideomaker.R;
import com.torvilio.lyricalvideomaker.Utils.Created_All_Video;

import java.util.ArrayList;

/**
 * Made videos, each with its thumbnail, title and duration.
 */
public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.Holder> {
    Context context;
    ArrayList<Created_All_Video> alvideo;

    public CreationAdapter(Context context, ArrayList<Created_All_Video> alvideo) {
        this.context = context;
        this.alvideo = alvideo;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Created_All_Video video = alvideo.get(position);
        holder.title.setText(video.getStr_title());
        holder.duration.setText(video.getStr_duration());
        // Glide loads asynchronously. Loading into the same ImageView replaces any earlier request
        // for that view, so a recycled row does not show an older thumbnail.
        Glide.with(context).load(video.getStr_thumb()).into(holder.thumb);
    }

    @Override
    public int getItemCount() {
        return alvideo.size();
    }

    /**
     * Holds the child views found at creation, so binding does no view lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView title, duration;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.ivthumb);
            title = view.findViewById(R.id.tvtitle);
            duration = view.findViewById(R.id.tvduration);
        }
    }
}
