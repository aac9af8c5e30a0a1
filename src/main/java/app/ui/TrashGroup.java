/*
 * Junk-category node built with a parent category, which is passed on to BaseCleanCategory.
 */
package app.ui;

/** A sub-group of a junk category (e.g. the ad files of one app). */
public abstract class TrashGroup extends BaseCleanCategory {
    public TrashGroup(BaseCleanCategory parent) {
        super(parent);
    }
}
