/*
 * Plain holder of one weekly window; with Date.getDay() numbering, 0 is Sunday.
 */
package app.ui;

/** A weekly time window (day of week as Date.getDay(), start and end time of day) a box may show in. */
public class TimeWindow {
    public int dayOfWeek;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
}
