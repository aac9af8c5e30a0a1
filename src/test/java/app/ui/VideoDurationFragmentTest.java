/*
 * Feeds two titles into the VideoSdk singleton and attaches VideoDurationFragment to a plain
 * FragmentActivity's content view. It then collects the text of every TextView in the fragment's
 * view tree and expects exactly the two titles in order.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.milavia.mango.video.sdk.VideoSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VideoDurationFragmentTest {

    @Test
    public void showsTheFeedItemsGiven() {
        VideoSdk.getInstance().setItems(Arrays.asList("First clip", "Second clip"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoDurationFragment fragment = VideoDurationFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView is already non-null on the
        // next lines.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        List<String> shown = new ArrayList<>();
        collect(fragment.getView(), shown);
        assertEquals(Arrays.asList("First clip", "Second clip"), shown);
    }

    /**
     * Walks the tree depth-first in child order, so texts come out in layout order; any further
     * TextView in the layout would lengthen the list and fail the exact comparison.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
