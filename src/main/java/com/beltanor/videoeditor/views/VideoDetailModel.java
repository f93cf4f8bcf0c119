/*
 * Holds one video's fields, fixed at construction and read through getters. Being Serializable is
 * what lets an ArrayList of these travel as an intent extra between the picker screens.
 */
package com.beltanor.videoeditor.views;

import java.io.Serializable;

/**
 * One video read from the MediaStore. It travels between the picker screens inside an intent.
 */
public class VideoDetailModel implements Serializable {

    private final int imageId;
    private final int bucketId;
    /**
     * The grouping key: the folder list counts and opens videos by this name.
     */
    private final String bucketName;
    /**
     * Handed back to MainActivity as the "Path" extra when a video is tapped.
     */
    private final String path;
    /**
     * Kept as a long, unlike the string-typed size and duration.
     */
    private final long dateTaken;
    private final String resolution;
    private final String size;
    /**
     * Shown as the text of a video row, for example "c3.mp4".
     */
    private final String displayname;
    private final String duration;
    private final String thumbnailPath;

    public VideoDetailModel(int imageId, int bucketId, String bucketName, String path, long dateTaken,
                            String resolution, String size, String displayname, String duration,
                            String thumbnailPath) {
        this.imageId = imageId;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.path = path;
        this.dateTaken = dateTaken;
        this.resolution = resolution;
        this.size = size;
        this.displayname = displayname;
        this.duration = duration;
        this.thumbnailPath = thumbnailPath;
    }

    public int getImageId() {
        return imageId;
    }

    public int getBucketId() {
        return bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getPath() {
        return path;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public String getResolution() {
        return resolution;
    }

    public String getSize() {
        return size;
    }

    public String getDisplayname() {
        return displayname;
    }

    public String getDuration() {
        return duration;
    }
}
