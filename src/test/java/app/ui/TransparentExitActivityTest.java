/*
 * Checks that TransparentExitActivity finishes during onCreate: only create() is run, so
 * isFinishing is already true before any start or resume.
 */
package app.ui;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TransparentExitActivityTest {

    @Test
    public void finishesAsSoonAsItStarts() {
        Activity activity = Robolectric.buildActivity(TransparentExitActivity.class).create().get();
        assertTrue(activity.isFinishing());
    }
}
