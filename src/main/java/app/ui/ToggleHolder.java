/*
 * A mutable wrapper around one boolean, so several holders of the same instance see each other's
 * changes to the enabled flag.
 */
package app.ui;

public class ToggleHolder {
   private boolean enabled;

   public ToggleHolder(boolean enabled) {
      this.enabled = enabled;
   }

   public boolean getEnabled() {
      return enabled;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }
}
