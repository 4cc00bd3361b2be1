package com.torvilio.lyricalvideomaker.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The names of the lyric animations, one row each.
 */
public class TextRawAdapter extends ArrayAdapter<String> {
    public TextRawAdapter(Context context, String[] names) {
        super(context, android.R.layout.simple_list_item_1, names);
    }
}
