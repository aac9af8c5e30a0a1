/*
 * Plain mutable holder for a named config value, its flag and description.
 */
package app.ui;

public class ConfigItem2 {

    public String name;
    public String value;
    public boolean enabled;
    public String description;
}
