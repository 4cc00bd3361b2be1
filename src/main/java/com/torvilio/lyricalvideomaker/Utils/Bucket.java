package com.torvilio.lyricalvideomaker.Utils;

/**
 * One gallery folder: its MediaStore bucket id, its name and the path of its cover image.
 */
public class Bucket {
    String id, name, path;

    public Bucket(String id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
