/*
 * Adds two risk tags through RiskControl and checks that both come back from getRiskSet. The
 * @After removes the stored set, so no other test in the same process sees these tags.
 */
package app.ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

/** The local stores keep and return what the jobs write. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    @After
    public void clearRiskTags() {
        // the tag set shares the hidden key "" with RiskControl's level and counter: later tests start without it
        LocalPrefs.getInstance().edit().remove(RiskControl.setKey).apply();
    }

    @Test
    public void riskTagsAreKept() {
        // Adding a second tag keeps the first, so the set grows rather than being replaced.
        RiskControl.addRiskTag("launch_count");
        RiskControl.addRiskTag("suspicious_package");
        assertTrue(RiskControl.getRiskSet().containsAll(Arrays.asList("launch_count", "suspicious_package")));
    }
}
