/*
 * Checks that the risk level answered by a local replacement server turns ad placements and the
 * risk whitelist off and back on. startServer points ApiClient at the server through a system
 * property before any request is made. stopServer rewrites the flag, resets the user id, clears
 * the property and stops the server. The test reads rules from RiskPolicy, triggers AdNetworkCheck
 * and polls refreshAdState until the app's restricted state follows the answer.
 */
package app.ui;

import app.server.ReplacementServer;

import com.app.booster.app.BoostApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The risk server's answer moves the app's risk state, which turns the placements and the tabs on or off. */
@RunWith(RobolectricTestRunner.class)
public class RiskPolicyTest {
    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start("{}");
        // Requests go to the local server only while this property is set.
        System.setProperty(ApiClient.SERVER_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        // the stores this test wrote keep their hidden key "" with the types their other readers expect
        AppPrefs2.getInstance().markFlagY0();
        BoostPrefs.setUserId("");
        System.clearProperty(ApiClient.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void riskAnswerSwitchesPlacementsAndTabs() throws Exception {
        BoostApplication app = (BoostApplication) RuntimeEnvironment.getApplication();
        // RiskPolicy.getRule's first-day branch reads values other jobs write under the same hidden key ""
        // (AdPrefetcher's check time, BoostPrefs' switches) and fails on their types; its flag skips that branch.
        AppPrefs2.getInstance().markFlagY0();
        // the user agrees to the privacy terms: ads and tabs come on as RiskPolicy says
        app.initSdks();
        // The rules are taken once and checked again after each answer, so checkCondition is
        // expected to follow the current risk state, not a value fixed when the rule was made.
        RiskPolicy.RiskRule home = RiskPolicy.getRule(AdConfig3.AdPlacement.NO_RISK);
        RiskPolicy.RiskRule nativeAd = RiskPolicy.getRule(AdConfig3.AdPlacement.AB_NATIVE);
        RiskPolicy.RiskRule wifiNative = RiskPolicy.getRule(AdConfig3.AdPlacement.WIFI_NATIVE);
        // refreshAdState returns false while the app is not restricted.
        assertFalse(BoostApplication.refreshAdState());
        assertTrue(home.checkCondition());
        assertTrue(nativeAd.checkCondition());
        // The wifi native placement stays off even with no risk.
        assertFalse(wifiNative.checkCondition());
        // The same config with its switch on enables the whitelist here, while no risk is set;
        // after the risky answer it leaves the whitelist disabled.
        RiskConfigLoader.applyPolicyConfig("{\"\":true}");
        assertTrue(RiskPolicy.getWhitelist().isEnabled());

        // the risk server rates the device: the app's risk state moves, ads and tabs go off
        server.setRiskLevel(2);
        // Reports with this device's id; the server answers with risk level 2, and the app applies
        // it asynchronously, hence the wait.
        AdNetworkCheck.checkAndReport(app, DeviceInfo.getDeviceId(app));
        awaitRestricted(true);
        assertFalse(BoostApplication.isAdAllowed());
        assertFalse(home.checkCondition());
        assertFalse(nativeAd.checkCondition());
        RiskConfigLoader.applyPolicyConfig("{\"\":true}");
        assertFalse(RiskPolicy.getWhitelist().isEnabled());

        // the check stored its time under that same key "": the flag is written again for the next check
        AppPrefs2.getInstance().markFlagY0();
        // a later answer without risk turns them on again
        server.setRiskLevel(0);
        AdNetworkCheck.checkAndReport(app, DeviceInfo.getDeviceId(app));
        awaitRestricted(false);
        assertTrue(home.checkCondition());
        assertTrue(nativeAd.checkCondition());
    }

    /**
     * Polls every 50 ms for up to 10 seconds until refreshAdState returns the wanted value, then
     * asserts it, so the test fails if time ran out.
     */
    private static void awaitRestricted(boolean restricted) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (BoostApplication.refreshAdState() != restricted && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(BoostApplication.refreshAdState() == restricted);
    }
}
