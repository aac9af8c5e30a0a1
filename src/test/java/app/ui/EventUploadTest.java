/*
 * Tests event upload against a ReplacementServer started fresh for each test. Setup hands the
 * server's address to ApiClient through a system property. Each test records events with
 * StatsReporter, calls DeviceInfo.flush and then reads what the server received. Teardown clears
 * the property before stopping the server, so no later test keeps the stopped server's address.
 */
package app.ui;

import android.content.Context;

import app.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Events go through the app's pipe to the server; uploaded ones are cleared, failed ones kept for the next try. */
@RunWith(RobolectricTestRunner.class)
public class EventUploadTest {
    private ReplacementServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start("{}");
        // The address comes from this server instance, so the property is set again in every setup
        // rather than once for the class.
        System.setProperty(ApiClient.SERVER_PROPERTY, server.baseUrl());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiClient.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void uploadedEventsReachTheServerAndAreCleared() {
        StatsReporter.getInstance().record("tap_uploaded");
        assertTrue(DeviceInfo.flush(context));
        assertEquals(1, server.getEvents().size());
        assertTrue(server.getEvents().get(0).contains("tap_uploaded"));

        // nothing is left to send
        assertTrue(DeviceInfo.flush(context));
        // The second flush finds an empty queue: it still returns true and sends nothing, so the
        // count stays at 1.
        assertEquals(1, server.getEvents().size());
    }

    @Test
    public void eventsStayAfterAServerError() {
        server.setFailing(true);
        StatsReporter.getInstance().record("tap_kept");
        // While the server is failing, flush returns false and the server stores nothing. The
        // event must stay queued, because no event is recorded again before the retry.
        assertFalse(DeviceInfo.flush(context));
        assertTrue(server.getEvents().isEmpty());

        server.setFailing(false);
        assertTrue(DeviceInfo.flush(context));
        // After failing is switched off, the kept event is sent, and only once.
        assertEquals(1, server.getEvents().size());
        assertTrue(server.getEvents().get(0).contains("tap_kept"));
    }
}
