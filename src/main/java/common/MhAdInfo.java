/*
 * Plain data fields of one ad creative: texts, image and video addresses, app identity, link
 * targets and an interaction type.
 */
package common;

/**
 * The creative of a MapleHaze ad as the rippers read it.
 */
public class MhAdInfo {
    public String publisher;
    public String title;
    public String description;
    public String icon_url;
    public String img_url;
    public String deep_link;
    public String videoUrl;
    public String videoImageUrl;
    public String app_name;
    public String package_name;
    public String ad_url;
    public int interact_type;
}
