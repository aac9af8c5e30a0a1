/*
 * VideoFragment subclass that measures how long it stays resumed and reports that time. onResume
 * records the start time and, when the host activity's simple class name equals a decoded name,
 * saves an event through AdLoaderHub. onPause sends the elapsed whole seconds as a JSON event.
 */
package app.ui;

import com.milavia.mango.video.home.VideoFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDurationFragment extends VideoFragment {
    private long startTimeMillis;

    public static VideoDurationFragment newInstance() {
        return new VideoDurationFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Whole seconds since the last onResume, truncated by integer division, so 2,999 ms
            // gives 2.
            long videoDuration = (System.currentTimeMillis() - startTimeMillis) / 1000;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), videoDuration);
            // getActivity must be non-null here, because it is dereferenced to reach the
            // application context.
            AdLoaderHub.getInstance(getActivity().getApplicationContext()).sendEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startTimeMillis = System.currentTimeMillis();
        // Compares only the activity's simple class name, so classes with the same simple name in
        // different packages match alike.
        if (getActivity().getClass().getSimpleName().equals(StringDecoder.decode(""))) {
            AdLoaderHub.getInstance(getActivity().getApplicationContext()).saveEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }
}
