/*
 * Muxes an audio track into an existing MP4 by running an ffmpeg binary from the app's files
 * directory as a child process. The input video is always
 * `Helper.getPath(context)/<Constant.videoName>.mp4`, and the audio path, output path and duration
 * come from the constructor. doInBackground builds the command, drains the process output and
 * waits for exit. onPostExecute then reports onFinished when the exit code was 0, and onFailed
 * otherwise or when starting the process threw.
 */
package com.torvilio.lyricalvideomaker.Utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

public class AudioMovieMaker extends AsyncTask<Void, Void, Boolean> {
    Context mContext;

    String audioPath;
    VideoResponse videoResponse;
    String inputFile;
    String outputPath;

    long videoDuration;

    public AudioMovieMaker(Context mContext, String audioPath, String outputPath, long videoDuration, VideoResponse videoResponse) {
        this.mContext = mContext;
        this.audioPath = audioPath;
        this.outputPath = outputPath;
        this.videoResponse = videoResponse;
        this.videoDuration = videoDuration;
    }
    public interface VideoResponse {
        void onFinished();
        void onHalfDone();
        void onFailed();
    }
    public static void destroyProcess(Process p) {
        if (p != null) {
            p.destroy();
        }
    }
    /**
     * exitValue throws IllegalThreadStateException while the process is still running, so a normal
     * return means it has ended; a null process counts as ended.
     */
    public static boolean isProcessCompleted(Process p) {
        if (p == null) {
            return true;
        }
        try {
            p.exitValue();
            return true;
        } catch (IllegalThreadStateException e) {
            return false;
        }
    }
    @Override
    public void onPreExecute() {
        super.onPreExecute();

        Helper.showLog("TTT","(Video Audio mix)Inside Pre With Input Path : ");
    }
    @Override
    public Boolean doInBackground(Void... voids) {

        Helper.showLog("TTT","(Video Audio mix) Do in Bg 1");

        // Read at run time rather than in the constructor, so it uses whatever Constant.videoName
        // holds when the task executes.
        inputFile = Helper.getPath(mContext)+"/" + Constant.videoName+".mp4";

        Helper.showLog("TTT","(Video Audio mix) Duration : "+videoDuration);

        // The video stream is copied untouched while the audio is encoded to AAC. "-ss 0" applies
        // to the audio input, and "-t" cuts the output to videoDuration, a bare number that ffmpeg
        // reads as seconds.
        String[] complexCommand = {getFFmpeg(mContext),"-i", inputFile, "-ss", "0", "-i", audioPath,
                "-c:v", "copy",
                "-c:a", "aac",
                "-strict", "experimental",
                "-t", videoDuration+"",
                outputPath
                // Where the video will be stored
        };

        Process ps = null;
        try {
            // This runs on the background thread, unlike onFinished and onFailed, which AsyncTask
            // delivers on the main thread.
            videoResponse.onHalfDone();
            ps = new ProcessBuilder(complexCommand).redirectErrorStream(true).start();
            // ffmpeg's log is read to its end, since a full pipe would stop ffmpeg before it exits.
            while (ps.getInputStream().read() != -1)
            {}
            // End of output does not guarantee the process has exited, so this spins until it has;
            // exitValue below would otherwise throw.
            while (!isProcessCompleted(ps))
            {}
            Helper.showLog("TTT","(Video Audio mix) Video input : "+inputFile);
            destroyProcess(ps);

        } catch (Throwable e) {
            e.printStackTrace();
            Helper.showLog("TTT","(Video Audio mix) Error : "+e.toString());
            destroyProcess(null);

            Helper.showLog("TTT","(Video Audio mix) Process Destroy");
            Helper.showLog("TTT","(Video Audio mix) Do in Bg 2");
            return false;
        }
        Helper.showLog("TTT","(Video Audio mix) Process Destroy");
        Helper.showLog("TTT","(Video Audio mix) Do in Bg 2");
        // A nonzero ffmpeg exit code becomes false, which leads onPostExecute to call onFailed.
        return ps.exitValue() == 0;
    }
    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        Helper.showLog("TTT","(Video Audio mix) Post Execute");
        if (aBoolean) {
            videoResponse.onFinished();
        } else {
            videoResponse.onFailed();
        }
    }
    public String getFFmpeg(Context context) {

        return getFilesDirectory(context).getAbsolutePath() + File.separator + "ffmpeg";
    }
    public File getFilesDirectory(Context context) {
        return context.getFilesDir();
    }
}
