/*
 * Gives the host a named constant that points at the existing CleanAction.MEM_BOOST value.
 */
package app.ui;

/** The scenes the pop-ups hand on to the host: the deep clean of the trash dialog is the memory boost. */
public class AdScene {
    public static final CleanAction ACCELERATE_ACC = CleanAction.MEM_BOOST;
}
