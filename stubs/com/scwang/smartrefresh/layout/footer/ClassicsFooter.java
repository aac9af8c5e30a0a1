// Stand-in for SmartRefreshLayout 1.x (ClassicsFooter): the plain "load more" footer view.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows no arrow, progress or text, unlike SmartRefresh's footer.
 */
public class ClassicsFooter extends TextView {
    public ClassicsFooter(Context context) {
        super(context);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
