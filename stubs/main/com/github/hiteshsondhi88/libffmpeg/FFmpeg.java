/*
 * Stand-in for com.github.hiteshsondhi88.libffmpeg: the served library runs an ffmpeg built for
 * Android devices, which cannot run on this host. This one hands the work on to the host's own
 * ffmpeg (Debian's), linked into the app's files folder as "ffmpeg".
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.AsyncTask;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private AsyncTask<Void, String, Integer> running;
    private final File binary;

    private FFmpeg(Context context) {
        binary = new File(context.getFilesDir(), "ffmpeg");
    }

    public static FFmpeg getInstance(Context context) {
        return new FFmpeg(context);
    }

    /**
     * Links the host's ffmpeg to getFilesDir()/ffmpeg. Throws when the host has none.
     */
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        File host = null;
        for (String dir : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator)) {
            if (new File(dir, "ffmpeg").canExecute()) {
                host = new File(dir, "ffmpeg");
                break;
            }
        }
        if (host == null) {
            throw new FFmpegNotSupportedException("no ffmpeg on this host");
        }
        handler.onStart();
        try {
            if (!binary.canExecute()) {
                binary.getParentFile().mkdirs();
                Files.deleteIfExists(binary.toPath());
                Files.createSymbolicLink(binary.toPath(), host.toPath());
            }
            handler.onSuccess();
        } catch (IOException e) {
            handler.onFailure();
        }
        handler.onFinish();
    }

    /**
     * Runs ffmpeg with the given arguments off the UI thread. Each output line is reported as
     * progress; the whole output goes to onSuccess (exit code 0) or onFailure.
     */
    public void execute(String[] command, final ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        if (running != null) {
            throw new FFmpegCommandAlreadyRunningException("ffmpeg is already running");
        }
        final List<String> line = new ArrayList<>();
        line.add(binary.getAbsolutePath());
        line.addAll(Arrays.asList(command));
        running = new AsyncTask<Void, String, Integer>() {
            final StringBuilder output = new StringBuilder();

            @Override
            protected void onPreExecute() {
                handler.onStart();
            }

            @Override
            protected Integer doInBackground(Void... voids) {
                try {
                    Process process = new ProcessBuilder(line).redirectErrorStream(true).start();
                    process.getOutputStream().close();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String text;
                    while ((text = reader.readLine()) != null) {
                        output.append(text).append('\n');
                        publishProgress(text);
                    }
                    return process.waitFor();
                } catch (IOException | InterruptedException e) {
                    output.append(e);
                    return -1;
                }
            }

            @Override
            protected void onProgressUpdate(String... values) {
                handler.onProgress(values[0]);
            }

            @Override
            protected void onPostExecute(Integer exitCode) {
                running = null;
                if (exitCode == 0) {
                    handler.onSuccess(output.toString());
                } else {
                    handler.onFailure(output.toString());
                }
                handler.onFinish();
            }
        }.execute();
    }
}
