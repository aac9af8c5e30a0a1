/*
 * Plain holder for one package's details that can travel in a Parcel. writeToParcel and the Parcel
 * constructor must agree field by field, and CREATOR is how Android rebuilds the object on the
 * receiving side.
 */
package com.xyz.dom.bean;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A package a scene pop-up is about (installed, replaced or removed). The icon is not carried
 * across a parcel; readers load it again from applicationInfo.
 */
public class AppInfo implements Parcelable {
    public ApplicationInfo applicationInfo;
    public Drawable icon;
    public String appName;
    public String packageName;
    public boolean isSystemApp;
    public long lastUpdateTime;

    public AppInfo() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; adding a field to only one
     * side shifts every value read after it.
     */
    protected AppInfo(Parcel in) {
        applicationInfo = in.readParcelable(ApplicationInfo.class.getClassLoader());
        appName = in.readString();
        packageName = in.readString();
        // The boolean travels as a single byte, 1 for true and 0 for false, so any non-zero byte
        // reads back as true.
        isSystemApp = in.readByte() != 0;
        lastUpdateTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(applicationInfo, flags);
        dest.writeString(appName);
        dest.writeString(packageName);
        dest.writeByte((byte) (isSystemApp ? 1 : 0));
        dest.writeLong(lastUpdateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    @Override
    public String toString() {
        return "AppInfo{" + appName + ", " + packageName + ", system=" + isSystemApp + ", size=" + lastUpdateTime + "}";
    }
}
