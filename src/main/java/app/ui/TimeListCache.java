/*
 * Holds four lists of TimeListBean items for the whole process, reached through a lazily created
 * singleton. Callers store lists with the setters, read them back by position, and drop them with
 * clear. The setters keep the caller's list objects, not copies, so a change made through either
 * reference is seen by both.
 */
package app.ui;

import com.shoveller.wxclean.bean.TimeListBean;

import java.util.ArrayList;

public class TimeListCache {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile TimeListCache instance;
    private ArrayList<TimeListBean> firstList;
    private ArrayList<TimeListBean> secondList;
    private ArrayList<TimeListBean> thirdList;
    private ArrayList<TimeListBean> fourthList;

    private TimeListCache() {
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check, under the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static TimeListCache getInstance() {
        if (instance == null) {
            synchronized (TimeListCache.class) {
                if (instance == null) {
                    instance = new TimeListCache();
                }
            }
        }
        return instance;
    }


    public void clear() {

        // Only a non-null, non-empty list is emptied and dropped, so an empty list stays
        // referenced; clearing in place also empties the list for any caller still holding it.
        if ((this.firstList != null) && (!this.firstList.isEmpty())) {
            this.firstList.clear();
            this.firstList = null;
        }

        if ((this.secondList != null) && (!this.secondList.isEmpty())) {
            this.secondList.clear();
            this.secondList = null;
        }

        if ((this.thirdList != null) && (!this.thirdList.isEmpty())) {
            this.thirdList.clear();
            this.thirdList = null;
        }

        if ((this.fourthList != null) && (!this.fourthList.isEmpty())) {
            this.fourthList.clear();
            this.fourthList = null;
        }

    }

    public ArrayList<TimeListBean> getSecondList() {
        return secondList;
    }

    public ArrayList<TimeListBean> getThirdList() {
        return thirdList;
    }

    public ArrayList<TimeListBean> getFourthList() {
        return fourthList;
    }

    public ArrayList<TimeListBean> getFirstList() {
        return firstList;
    }

    public void setSecondList(ArrayList<TimeListBean> _list) {
        secondList = _list;
    }

    public void setThirdList(ArrayList<TimeListBean> _list) {
        thirdList = _list;
    }

    public void setFourthList(ArrayList<TimeListBean> _list) {
        fourthList = _list;
    }

    public void setFirstList(ArrayList<TimeListBean> _list) {
        firstList = _list;
    }
}
