/*
 * Encodes a numbered JPEG sequence from Play_FinalVideo.folderpath into an H.264 video at
 * outputPath by running the ffmpeg binary stored in the app's files directory. doInBackground
 * starts the process, drains its merged output, waits for exit and returns whether the exit code
 * was 0. onPostExecute maps that result to onFinished or onFailed, while onHalfDone fires from the
 * worker thread just before the process starts.
 */
package com.torvilio.lyricalvideomaker.Utils;

import android.content.Context;
import android.os.AsyncTask;

import com.torvilio.lyricalvideomaker.Main_Activities.Play_FinalVideo;

import java.io.File;

public class FirstMovieMaker extends AsyncTask<Void, Void, Boolean> {
    Context mContext;
    VideoResponse videoResponse;
    String outputPath;
    String fps;
    public FirstMovieMaker(Context mContext, String path, String fps, VideoResponse videoResponse) {
        this.mContext = mContext;
        this.outputPath = path;
        this.fps = fps;
        this.videoResponse = videoResponse;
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

        Helper.showLog("TTT","(Image TO Video Class)Inside Pre With Input Path : ");
    }
    @Override
    public Boolean doInBackground(Void... voids) {

        // "-r" before "-i" sets the input frame rate of the image sequence. Frames must be named
        // image1.jpg, image2.jpg and so on without gaps, because ffmpeg stops reading at the first
        // missing number. "-y" overwrites an existing output, and yuv420p keeps the result
        // playable by common decoders.
        String[] imageToVideoCommand = new String[]{
                getFFmpeg(mContext),
                "-y",
                "-r", fps,
                "-i", Play_FinalVideo.folderpath+"/image%d.jpg",
                "-vcodec", "libx264",
                "-pix_fmt","yuv420p",
                "-preset", "ultrafast",
                outputPath};

        Helper.showLog("TTT","(Image TO Video Class)  In Background : "+Play_FinalVideo.folderpath+"/image%d.jpg");
        Process ps = null;
        try {
            // Any Throwable from here on, including failure to start the binary, returns false and
            // so triggers onFailed.
            videoResponse.onHalfDone();
            ps = new ProcessBuilder(imageToVideoCommand).redirectErrorStream(true).start();
            // ffmpeg's log is read to its end, since a full pipe would stop ffmpeg before it exits.
            while (ps.getInputStream().read() != -1)
            {}
            // The stream can close before the process has exited; this loop makes the exitValue
            // call at the end safe.
            while (!isProcessCompleted(ps))
            {}
            destroyProcess(ps);

        } catch (Throwable e) {
            e.printStackTrace();
            destroyProcess(null);

            Helper.showLog("TTT","(Image TO Video Class) Process Destroy");
            return false;
        }
        Helper.showLog("TTT","(Image TO Video Class) Process Destroy");

        return ps.exitValue() == 0;
    }
    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);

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
