/*
 * Plain holder for four text fields describing one created video: path, title, duration and
 * thumbnail. The setters store whatever they are given without validation or conversion, so
 * duration stays in whatever string form the caller chose.
 */
package com.torvilio.lyricalvideomaker.Utils;

public class Created_All_Video {
    String str_path,str_title,str_duration,str_thumb;

    public String getStr_path() {
        return str_path;
    }

    public void setStr_path(String str_path) {
        this.str_path = str_path;
    }

    public String getStr_title() {
        return str_title;
    }

    public void setStr_title(String str_title) {
        this.str_title = str_title;
    }

    public String getStr_duration() {
        return str_duration;
    }

    public void setStr_duration(String str_duration) {
        this.str_duration = str_duration;
    }

    public String getStr_thumb() {
        return str_thumb;
    }

    public void setStr_thumb(String str_thumb) {
        this.str_thumb = str_thumb;
    }
}
