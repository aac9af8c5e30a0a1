/*
 * Single callback through which a photo scan reports its byte total and its day-grouped photo
 * list.
 */
package app.ui;

import com.shoveller.wxclean.bean.TimeListBean;

import java.util.ArrayList;

/** Result of a photo scan: the total bytes and the photos grouped by day. */
public interface ScanResultCallback {

    void onScanResult(long totalSize, ArrayList<TimeListBean> result);
}
