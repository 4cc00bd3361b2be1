/*
 * Shows song names in a ListView, one row each, and lets the user preview the bundled sound that
 * belongs to each row. A tap records whether its row was the one playing, stops any current
 * preview, and then starts this row's sound only if it was not already playing, so a second tap on
 * the same row acts as stop. startPlaying and stopPlaying keep player and playingPosition in step.
 * Both call notifyDataSetChanged so every visible row redraws its play or pause icon. Row i plays
 * Constant.audioId[i], so alname and that array must line up by index.
 */
package com.torvilio.lyricalvideomaker.Adapters;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvilio.lyricalvideomaker.R;
import com.torvilio.lyricalvideomaker.Utils.Constant;

import java.util.ArrayList;

/**
 * The bundled songs, one row each, with a play/stop control that previews the song at that
 * position of Constant.audioId. Only one preview plays at a time.
 */
public class AudioRawAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> alname;
    MediaPlayer player;
    /**
     * -1 means no row is playing. No valid position equals it, so every row then shows the play
     * icon.
     */
    int playingPosition = -1;

    public AudioRawAdapter(Context context, ArrayList<String> alname) {
        this.context = context;
        this.alname = alname;
    }

    @Override
    public int getCount() {
        return alname.size();
    }

    @Override
    public Object getItem(int position) {
        return alname.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_audio, parent, false);
        ((TextView) row.findViewById(R.id.tvsong)).setText(alname.get(position));
        ImageView play = row.findViewById(R.id.ivplaysong);
        // Rows are recycled, so the icon is set on every bind rather than left over from the row
        // this view showed before.
        play.setImageResource(position == playingPosition ? R.drawable.btn_editpause : R.drawable.btn_editplay);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before stopPlaying, because stopPlaying resets playingPosition to -1.
                boolean wasPlaying = position == playingPosition;
                stopPlaying();
                if (!wasPlaying) {
                    startPlaying(position);
                }
            }
        });
        return row;
    }

    private void startPlaying(int position) {
        // MediaPlayer.create returns null when the resource cannot be prepared. In that case
        // nothing else changes, and the row keeps the play icon that stopPlaying already set.
        player = MediaPlayer.create(context, Constant.audioId[position]);
        if (player != null) {
            playingPosition = position;
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When the sound ends on its own, the player is released and the row's icon
                    // goes back to play.
                    stopPlaying();
                }
            });
            player.start();
            notifyDataSetChanged();
        }
    }

    /** Stops and releases a playing preview, if any. */
    public void stopPlaying() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingPosition = -1;
        notifyDataSetChanged();
    }
}
