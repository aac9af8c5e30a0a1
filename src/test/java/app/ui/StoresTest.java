package app.ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

/** The local stores keep and return what the jobs write. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    @Test
    public void riskTagsAreKept() {
        RiskControl.addRiskTag("launch_count");
        RiskControl.addRiskTag("suspicious_package");
        assertTrue(RiskControl.getRiskSet().containsAll(Arrays.asList("launch_count", "suspicious_package")));
    }
}
