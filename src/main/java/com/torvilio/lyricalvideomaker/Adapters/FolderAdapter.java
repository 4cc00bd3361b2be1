/*
 * Shows gallery folders as RecyclerView rows, each filled from a Bucket: its name, plus a cover
 * image that Glide loads from the bucket's path. The adapter does not store which folder is
 * highlighted. Each bind compares the row position with the static Select_Photos.fitem. When that
 * value changes, the adapter must be notified before rows repaint their background.
 */
package com.torvilio.lyricalvideomaker.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvilio.lyricalvideomaker.Main_Activities.Select_Photos;
import com.torvilio.lyricalvideomaker.R;
import com.torvilio.lyricalvideomaker.Utils.Bucket;

import java.util.ArrayList;

/**
 * Gallery folders, each with its cover and name. The folder at Select_Photos.fitem is marked.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.Holder> {
    Context context;
    ArrayList<Bucket> albucket;

    public FolderAdapter(Context context, ArrayList<Bucket> albucket) {
        this.context = context;
        this.albucket = albucket;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Bucket bucket = albucket.get(position);
        holder.name.setText(bucket.getName());
        Glide.with(context).load(bucket.getPath()).into(holder.cover);
        // Both branches set a colour, so a recycled row never keeps the highlight of the row it
        // showed before. If fitem is not a position in the list, no row is marked.
        holder.itemView.setBackgroundColor(position == Select_Photos.fitem
                ? context.getResources().getColor(R.color.colorAccent) : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return albucket.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;

        Holder(View view) {
            super(view);
            cover = view.findViewById(R.id.ivfolder);
            name = view.findViewById(R.id.tvfolder);
        }
    }
}
