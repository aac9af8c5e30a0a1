/*
 * Mutable holder filled through setters. A new instance has a null placement, a false flag and
 * weight 0 until they are called.
 */
package app.ui;

/** How the scene module shows an ad type: its ad unit, whether its rule lets it show, and its bid floor. */
public class AdShowParams {
    private String placement;
    private boolean sourceName;
    private int weight;

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    /** Whether the ad type's risk rule lets it show. */
    public void setSourceName(boolean allowed) {
        this.sourceName = allowed;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
