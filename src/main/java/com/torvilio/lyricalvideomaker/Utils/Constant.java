/*
 * Process-wide static state shared between screens and the video tasks, plus fixed tables of raw
 * audio resource ids and font names. Every field is public and mutable, lives as long as the
 * process, and returns to these defaults when the process restarts.
 */
package com.torvilio.lyricalvideomaker.Utils;

import android.graphics.Bitmap;

import com.torvilio.lyricalvideomaker.R;

import java.util.ArrayList;

public class Constant {
    public static Bitmap frame = null;
    /**
     * AudioMovieMaker appends ".mp4" to this name under Helper.getPath to find its input video, so
     * changing it changes which file gets muxed.
     */
    public static String videoName="output";
    public static ArrayList<String> alswap = null;

    public static String audioPath = null;
    public static int selectedAudio = 0;
    public static int allowedImages =8;
    public static int from = 0;
    public static int VIDEO_WIDTH = 720;
    public static int VIDEO_HEIGHT = 720;
    public static String fontname = null;

    public static  int[] audioId = {  R.raw.abirthday_sond_music,
            R.raw.abk_happy_birthday_to_u_ji,
            R.raw.aww_tera_birthday,
            R.raw.bhai_ka_birthday,
            R.raw.birthday_song_chlid,
            R.raw.ddhappy_birthday_to_you,
    };
    public static String font[]={
            "Amadeus",
            "Amaranth",
            "Boredom",
            "ChokoPlain",
            "Decibel",
            "embosst",
            "Gloop",
            "GOTHIC",
            "Heart",
            "Hilarious",
            "Hillock",
            "HoboStd",
            "JOKEWOOD",
            "Redhair",
            "Roboto",
    };
    public static ArrayList<Songg> aldata = new ArrayList<>();

    public static ArrayList<String> allyrics = new ArrayList<>();
    public static int fps=0;
}
