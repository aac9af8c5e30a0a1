/*
 * Groups file entries under one time value. Equality and hash use only that time, so two groups
 * with the same time count as equal whatever files they hold.
 */
package com.shoveller.wxclean.bean;

import java.util.ArrayList;

/**
 * The files of one day in the WeChat file list. Two groups are equal when they are for the same day (time).
 */
public class TimeListBean {
    private long time;
    private final ArrayList<PhotoBean> photos = new ArrayList<>();

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Both getters return the same live list, so a change made through one shows in the other.
     */
    public ArrayList<PhotoBean> getPhotos() {
        return photos;
    }

    public ArrayList<PhotoBean> getPhotoList() {
        return photos;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TimeListBean && ((TimeListBean) o).time == time;
    }

    @Override
    public int hashCode() {
        // The same folding as Long.hashCode, which keeps it consistent with equals on time.
        return (int) (time ^ (time >>> 32));
    }
}
