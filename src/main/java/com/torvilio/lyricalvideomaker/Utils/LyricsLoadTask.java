/*
 * Reads a text file from the assets folder "lyrics/" line by line into a list on AsyncTask's
 * worker thread. onPreExecute clears the list, doInBackground fills it, and onPostExecute hands it
 * to the listener on the main thread. An IOException is only logged, so the listener is still
 * called, with whatever lines were read, possibly none.
 */
package com.torvilio.lyricalvideomaker.Utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class LyricsLoadTask extends AsyncTask<Void,Void,Void> {
    /**
     * The listener receives this same list instance rather than a copy.
     */
    ArrayList<String> allyrics = new ArrayList<>();
    Context mContext;
    OnFinished listener;
    String filename;
    String lyrics_fol = "lyrics/";
    public LyricsLoadTask(Context context, String filename, OnFinished listener) {
        mContext = context;
        this.filename=filename;
        this.listener=listener;
    }
    public interface OnFinished{
        void onFinished(ArrayList<String> list);
    }

    @Override
    public Void doInBackground(Void... voids) {
        AddLyricsWord(filename);
        return null;
    }

    @Override
    public void onPreExecute() {
        // Clearing here runs on the main thread before the background read starts.
        allyrics.clear();
    }

    @Override
    public void onPostExecute(Void avoid) {
        super.onPostExecute(avoid);
        // Called on success and on a read failure alike, so callers cannot tell an empty file from
        // a missing one.
        listener.onFinished(allyrics);
    }
    public void AddLyricsWord(String fileName){
        try {
            AssetManager am = mContext.getAssets();
            String line;
            BufferedReader bR = new BufferedReader(
                    new InputStreamReader(am.open(lyrics_fol+fileName)));
            // readLine strips line terminators and keeps blank lines as empty strings, so each
            // list entry is one line of the file.
            while ((line = bR.readLine()) != null) {
                allyrics.add(line);
            }
            bR.close();
        } catch (IOException e) {
            Log.d("AAA",e.toString());
        }
    }
}
