/*
 * Plain mutable record of a name, a count, an enabled flag and a float score, with all fields
 * public.
 */
package app.ui;

public class ConfigItem {
    public int count;
    public String name;
    public boolean enabled;

    public ConfigItem() {
        super();
    }

    public ConfigItem(String name, int count) {
        this.name = name;
        this.count = count;
        enabled = true;
    }

    /**
     * The weight goes into count and the priority is widened into score. Both argument
     * constructors set enabled to true, while the no-argument one leaves every field at its
     * default.
     */
    public ConfigItem(String name, int weight, int priority) {
        this.name = name;
        this.count = weight;
        enabled = true;
        this.score = (float) priority;
    }

    public float score;
}
