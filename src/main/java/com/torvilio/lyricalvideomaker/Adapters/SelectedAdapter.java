/*
 * Shows the picked photo paths in a RecyclerView, one thumbnail per path, in list order, loaded
 * with Glide. There is no holder class of its own. The root view of item_selected must itself be
 * an ImageView, because binding casts itemView to ImageView directly.
 */
package com.torvilio.lyricalvideomaker.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvilio.lyricalvideomaker.R;

import java.util.ArrayList;

/**
 * The strip of picked photos, in the order they were picked.
 */
public class SelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    ArrayList<String> alselected;

    public SelectedAdapter(Context context, ArrayList<String> alselected) {
        this.context = context;
        this.alselected = alselected;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_selected, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Glide.with(context).load(alselected.get(position)).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return alselected.size();
    }
}
