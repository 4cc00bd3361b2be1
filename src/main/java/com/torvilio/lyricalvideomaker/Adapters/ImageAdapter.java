/*
 * Binds one folder's photo paths to grid cells, each loading its image with Glide and showing or
 * hiding a selection overlay. Selection is read by path from the shared static
 * Select_Photos.alselected on each bind. Because of this, a photo shows as selected in every
 * folder that lists the same path. Whatever changes that list must notify the adapter to refresh
 * the overlays.
 */
package com.torvilio.lyricalvideomaker.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvilio.lyricalvideomaker.Main_Activities.Select_Photos;
import com.torvilio.lyricalvideomaker.R;

import java.util.ArrayList;

/**
 * The photos of one folder. A photo whose path is in Select_Photos.alselected shows its
 * relselected overlay.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {
    Context context;
    ArrayList<String> alipath;

    public ImageAdapter(Context context, ArrayList<String> alipath) {
        this.context = context;
        this.alipath = alipath;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String path = alipath.get(position);
        Glide.with(context).load(path).into(holder.image);
        // contains compares the strings with equals, scanning the whole list on each bind. Setting
        // GONE in the other case stops a recycled cell from keeping an earlier overlay.
        holder.selected.setVisibility(Select_Photos.alselected.contains(path) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return alipath.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        View selected;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.ivimage);
            selected = view.findViewById(R.id.relselected);
        }
    }
}
