/*
 * Lists the .mp4 files in the app's output folder as made videos, newest modification time first,
 * and opens a tapped one in Play_FinalVideo. loadVideos runs once in onCreate, before the adapter
 * is set. It fills alvideo with a path, file name, mm:ss duration and thumbnail source for each
 * file. The adapter and the tap handler both read that same list by position. Back, from the
 * button or the key, goes to HomePage with the screens above it cleared.
 */
package com.torvilio.lyricalvideomaker.Main_Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilio.lyricalvideomaker.Adapters.CreationAdapter;
import com.torvilio.lyricalvideomaker.R;
import com.torvilio.lyricalvideomaker.Utils.Constant;
import com.torvilio.lyricalvideomaker.Utils.Created_All_Video;
import com.torvilio.lyricalvideomaker.Utils.Helper;
import com.torvilio.lyricalvideomaker.Utils.RecyclerTouchListener;
import com.torvilio.lyricalvideomaker.View_Activities.HomePage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

/**
 * The videos made so far, newest first. Tapping one plays it in Play_FinalVideo.
 */
public class MyCreations extends AppCompatActivity {
    Context context;
    ArrayList<Created_All_Video> alvideo = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creations);
        context = MyCreations.this;

        TextView appname = findViewById(R.id.appname);
        appname.setTypeface(Typeface.createFromAsset(getAssets(), "font6.TTF"));

        loadVideos();
        RecyclerView rcvcreations = findViewById(R.id.rcvcreations);
        rcvcreations.setLayoutManager(new LinearLayoutManager(context));
        rcvcreations.setAdapter(new CreationAdapter(context, alvideo));
        rcvcreations.addOnItemTouchListener(new RecyclerTouchListener(context, rcvcreations, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Constant.from is shared state, set before startActivity so it is already in
                // place for any screen that reads it when it starts.
                Constant.from = 1;
                startActivity(new Intent(context, Play_FinalVideo.class)
                        .putExtra("path", alvideo.get(position).getStr_path()));
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void loadVideos() {
        File[] files = new File(Helper.getOutputPath(context)).listFiles();
        // listFiles returns null when the folder does not exist or cannot be read. The list then
        // stays empty and the screen shows no rows.
        if (files == null) {
            return;
        }
        // A larger lastModified sorts first, so the newest file leads. Arrays.sort on objects is
        // stable, so files with equal times keep the order listFiles gave them.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            if (file.getName().endsWith(".mp4")) {
                // The duration arrives in milliseconds and is cut to whole seconds. Example:
                // 125400 ms gives 125 s, shown as 02:05. An hour or more shows minutes past 59,
                // for example 61:00.
                long seconds = Helper.getDuration(context, file.getAbsolutePath()) / 1000;
                Created_All_Video video = new Created_All_Video();
                video.setStr_path(file.getAbsolutePath());
                video.setStr_title(file.getName());
                video.setStr_duration(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
                // The video path itself is the thumbnail source that CreationAdapter passes to
                // Glide.
                video.setStr_thumb(file.getAbsolutePath());
                alvideo.add(video);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // HomePage is started with CLEAR_TOP and SINGLE_TOP, which reuse an existing HomePage and
        // drop the screens above it, instead of returning to the previous screen.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), HomePage.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
