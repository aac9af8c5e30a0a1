/*
 * Holds fields of a scanned APK file and turns them into an ApkFileInfo, but only while path names
 * an existing regular file. If AppPackageManager finds the package installed, the entry is marked
 * with flags 4, enabled and visible.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import com.app.booster.app.BoostApplication;

import java.io.File;
import java.lang.ref.SoftReference;

public class FileItem3 {
    public String path;
    /**
     * Mapping crosses names: label goes to info.packageName, packageName to info.name, state to
     * flags and versionCode to status. Returns null for a null path or a path that is not an
     * existing file.
     */
    public ApkFileInfo toItem(){
        if(path == null){
            return null;
        }
        File file = new File(path);
        if(file.exists()&&file.isFile()){
            ApkFileInfo info = new ApkFileInfo();
            info.path = path;
            info.locked= false;
            info.flags = state;
            info.status = versionCode;
            info.packageName = label;
            info.name = packageName;
            info.appName = appName;
            info.timestamp = lastUpdate;
            info.count = 1;
            info.size = size;
            info.enabled = false;
            info.visibleInList = false;
            if(info.name!=null){
                // Looks up the same packageName copied into info.name. A hit overrides the state
                // copied into flags.
                if(AppPackageManager.getInstance(BoostApplication.getInstance()).getPackage(packageName)!=null){
                    info.flags = 4;
                    info.enabled = true;
                    info.visibleInList = true;
                }
            }



            return info;
        }

        return null;
    }
    public String packageName;
    public String appName;
    public int state;
    public long size;
    public String label;
    public int versionCode;
    private SoftReference<Drawable> iconRef;
    public long lastUpdate;
}
