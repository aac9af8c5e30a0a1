/*
 * Holds typed references to the views of the ping screen: a content container, an ad container, a
 * header, twelve ping item rows, a scroll view and a type label. The inflate overloads create the
 * layout and pass its root to bind. bind looks up each id in a fixed order and wraps the header
 * and each row in their own nested bindings. An absent id stops the lookup and surfaces as one
 * NullPointerException naming the missing resource, so a caller gets either a fully populated
 * binding or none.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class PingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clPingContent;

    @NonNull
    public final FrameLayout adContainer;

    /**
     * Nested binding for the included header; its child views are reached through it rather than
     * directly from this class.
     */
    @NonNull
    public final HeaderBinding headerBar;

    /**
     * The twelve rows are separate fields rather than an array; code that treats them as a
     * sequence must list them in numeric order itself.
     */
    @NonNull
    public final PingItemBinding pingItem1;

    @NonNull
    public final PingItemBinding pingItem10;

    @NonNull
    public final PingItemBinding pingItem11;

    @NonNull
    public final PingItemBinding pingItem12;

    @NonNull
    public final PingItemBinding pingItem2;

    @NonNull
    public final PingItemBinding pingItem3;

    @NonNull
    public final PingItemBinding pingItem4;

    @NonNull
    public final PingItemBinding pingItem5;

    @NonNull
    public final PingItemBinding pingItem6;

    @NonNull
    public final PingItemBinding pingItem7;

    @NonNull
    public final PingItemBinding pingItem8;

    @NonNull
    public final PingItemBinding pingItem9;

    @NonNull
    public final ScrollView pingScrollView;

    @NonNull
    public final TextView pingTypeText;

    /**
     * Argument order matches field order, so the rows arrive as 1, 10, 11, 12, then 2 to 9;
     * passing them by numeric position would swap rows.
     */
    private PingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clPingContent, @NonNull FrameLayout adContainer,
            @NonNull HeaderBinding headerBar, @NonNull PingItemBinding pingItem1,
            @NonNull PingItemBinding pingItem10, @NonNull PingItemBinding pingItem11,
            @NonNull PingItemBinding pingItem12, @NonNull PingItemBinding pingItem2,
            @NonNull PingItemBinding pingItem3, @NonNull PingItemBinding pingItem4,
            @NonNull PingItemBinding pingItem5, @NonNull PingItemBinding pingItem6,
            @NonNull PingItemBinding pingItem7, @NonNull PingItemBinding pingItem8,
            @NonNull PingItemBinding pingItem9, @NonNull ScrollView pingScrollView,
            @NonNull TextView pingTypeText) {
        this.rootView = rootView;
        this.clPingContent = clPingContent;
        this.adContainer = adContainer;
        this.headerBar = headerBar;
        this.pingItem1 = pingItem1;
        this.pingItem10 = pingItem10;
        this.pingItem11 = pingItem11;
        this.pingItem12 = pingItem12;
        this.pingItem2 = pingItem2;
        this.pingItem3 = pingItem3;
        this.pingItem4 = pingItem4;
        this.pingItem5 = pingItem5;
        this.pingItem6 = pingItem6;
        this.pingItem7 = pingItem7;
        this.pingItem8 = pingItem8;
        this.pingItem9 = pingItem9;
        this.pingScrollView = pingScrollView;
        this.pingTypeText = pingTypeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Never attaches during inflation; a given parent only supplies layout params, and
        // attaching happens through addView, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_ping_func, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PingBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so the exception after the block can name the view that was
        // missing.
        int id;
        missingId: {
            id = R.id.cl_ping_content;
            ConstraintLayout clPingContent = rootView.findViewById(id);
            if (clPingContent == null) {
                break missingId;
            }
            id = R.id.fl_ad_container;
            FrameLayout adContainer = rootView.findViewById(id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.header_bar;
            // Looked up as a plain View because the nested binding does the typed lookups;
            // HeaderBinding.bind runs only after this null check passes.
            View headerBar1 = rootView.findViewById(id);
            if (headerBar1 == null) {
                break missingId;
            }
            // Any failure inside the nested bind propagates from here, before the remaining ids
            // are tried.
            HeaderBinding headerBar = HeaderBinding.bind(headerBar1);
            // Rows are looked up in the same 1, 10, 11, 12, 2 to 9 order as the fields, so if rows
            // 10 and 3 are both missing, the error names ping_item_10.
            id = R.id.ping_item_1;
            View pingItem1View = rootView.findViewById(id);
            if (pingItem1View == null) {
                break missingId;
            }
            PingItemBinding pingItem1 = PingItemBinding.bind(pingItem1View);
            id = R.id.ping_item_10;
            View pingItem101 = rootView.findViewById(id);
            if (pingItem101 == null) {
                break missingId;
            }
            PingItemBinding pingItem10 = PingItemBinding.bind(pingItem101);
            id = R.id.ping_item_11;
            View pingItem111 = rootView.findViewById(id);
            if (pingItem111 == null) {
                break missingId;
            }
            PingItemBinding pingItem11 = PingItemBinding.bind(pingItem111);
            id = R.id.ping_item_12;
            View pingItem121 = rootView.findViewById(id);
            if (pingItem121 == null) {
                break missingId;
            }
            PingItemBinding pingItem12 = PingItemBinding.bind(pingItem121);
            id = R.id.ping_item_2;
            View pingItem21 = rootView.findViewById(id);
            if (pingItem21 == null) {
                break missingId;
            }
            PingItemBinding pingItem2 = PingItemBinding.bind(pingItem21);
            id = R.id.ping_item_3;
            View pingItem31 = rootView.findViewById(id);
            if (pingItem31 == null) {
                break missingId;
            }
            PingItemBinding pingItem3 = PingItemBinding.bind(pingItem31);
            id = R.id.ping_item_4;
            View pingItem41 = rootView.findViewById(id);
            if (pingItem41 == null) {
                break missingId;
            }
            PingItemBinding pingItem4 = PingItemBinding.bind(pingItem41);
            id = R.id.ping_item_5;
            View pingItem51 = rootView.findViewById(id);
            if (pingItem51 == null) {
                break missingId;
            }
            PingItemBinding pingItem5 = PingItemBinding.bind(pingItem51);
            id = R.id.ping_item_6;
            View pingItem61 = rootView.findViewById(id);
            if (pingItem61 == null) {
                break missingId;
            }
            PingItemBinding pingItem6 = PingItemBinding.bind(pingItem61);
            id = R.id.ping_item_7;
            View pingItem71 = rootView.findViewById(id);
            if (pingItem71 == null) {
                break missingId;
            }
            PingItemBinding pingItem7 = PingItemBinding.bind(pingItem71);
            id = R.id.ping_item_8;
            View pingItem81 = rootView.findViewById(id);
            if (pingItem81 == null) {
                break missingId;
            }
            PingItemBinding pingItem8 = PingItemBinding.bind(pingItem81);
            id = R.id.ping_item_9;
            View pingItem91 = rootView.findViewById(id);
            if (pingItem91 == null) {
                break missingId;
            }
            PingItemBinding pingItem9 = PingItemBinding.bind(pingItem91);
            // The scroll view and label are checked last; a missing one is reported only after all
            // twelve rows have bound.
            id = R.id.sv_ping_main;
            ScrollView pingScrollView = rootView.findViewById(id);
            if (pingScrollView == null) {
                break missingId;
            }
            id = R.id.tv_ping_type;
            TextView pingTypeText = rootView.findViewById(id);
            if (pingTypeText == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout or the cast throws ClassCastException.
            return new PingBinding((ConstraintLayout) rootView, clPingContent, adContainer,
                    headerBar, pingItem1, pingItem10, pingItem11, pingItem12, pingItem2, pingItem3,
                    pingItem4, pingItem5, pingItem6, pingItem7, pingItem8, pingItem9, pingScrollView, pingTypeText);
        }
        // Reached only by a break out of the block, with id set to the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
