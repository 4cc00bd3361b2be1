/*
 * Lists font names in the platform's one-line text row, and draws each row in the font that the
 * row names.
 */
package com.torvilio.lyricalvideomaker.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Font names, each shown in its own font from assets/fonts/<name>.ttf.
 */
public class ListViewAdapter extends ArrayAdapter<String> {
    public ListViewAdapter(Context context, String[] fonts) {
        super(context, android.R.layout.simple_list_item_1, fonts);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        // Each name must match an asset at fonts/<name>.ttf, otherwise createFromAsset throws a
        // RuntimeException. A new Typeface is built on every bind.
        row.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + getItem(position) + ".ttf"));
        return row;
    }
}
