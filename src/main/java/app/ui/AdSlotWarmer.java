/*
 * After a single gate on BoostApplication.isAdAllowed, walks every slot id key of
 * AdConfig3.slotRules and asks the AdManagerHolder singleton to load each.
 */
package app.ui;

import com.app.booster.app.BoostApplication;

/** Preloads the app's ad slots that have a risk rule, so their first show finds an ad ready; nothing while ads are not allowed. */
public class AdSlotWarmer {

    public static void warmUp() {
        if (!BoostApplication.isAdAllowed()) {
            return;
        }
        for (String sid : AdConfig3.slotRules.keySet()) {
            AdManagerHolder.getInstance().loadAd(sid);
        }
    }
}
