/*
 * Adds four public mutable fields to the IBasicCPUData methods that subclasses must still
 * implement. Nothing here sets them, so they start at null, false and zero.
 */
package app.ui;

import com.baidu.mobads.sdk.api.IBasicCPUData;

/**
 * An ad item of the news (CPU) feed with what the list records about it: its label text, whether its
 * impression was reported, its place in the list and how often it was counted.
 */
public abstract class CpuAdData implements IBasicCPUData {
    public String text;
    public boolean active;
    public int position;
    public int counter;
}
