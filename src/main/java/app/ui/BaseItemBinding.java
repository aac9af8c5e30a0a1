/*
 * Abstract data-binding class for one news item layout. It holds final references to every view of
 * the big-picture, three-picture and video variants, plus a @Bindable cpuData that a concrete
 * subclass binds through setCpuData. The views are passed in once through the constructor, so a
 * binding stays tied to the views of a single inflated item.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.mobads.sdk.api.IBasicCPUData;

/**
 * Data binding of a news item (one big picture, three pictures or a video) bound to its cpuData.
 */
public abstract class BaseItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView bottomFirstText;

    @NonNull
    public final TextView bottomFirstTextNew;

    @NonNull
    public final TextView bottomSecondText;

    @NonNull
    public final TextView bottomSecondTextNew;

    @NonNull
    public final CardView cvCount;

    @NonNull
    public final ImageView imageBig;

    @NonNull
    public final ImageView imageBigPic;

    @NonNull
    public final ImageView imageLeft;

    @NonNull
    public final ImageView imageMid;

    @NonNull
    public final ImageView imageRight;

    @NonNull
    public final LinearLayout llThreeImage;

    @NonNull
    public final ConstraintLayout rlBigImage;

    @NonNull
    public final RelativeLayout rlBottom;

    @NonNull
    public final RelativeLayout rlNew;

    @NonNull
    public final TextView topTextView;

    @NonNull
    public final TextView topTextViewNew;

    @NonNull
    public final TextView txVideoCount;

    @NonNull
    public final View vLine;

    @NonNull
    public final ImageView videoPlay;

    @NonNull
    public final ImageView videoPlayOld;

    @Bindable
    protected IBasicCPUData cpuData;

    protected BaseItemBinding(Object component, View root, int localFieldCount, TextView bottomFirstText,
            TextView bottomFirstTextNew, TextView bottomSecondText, TextView bottomSecondTextNew, CardView cvCount,
            ImageView imageBig, ImageView imageBigPic, ImageView imageLeft, ImageView imageMid, ImageView imageRight,
            LinearLayout llThreeImage, ConstraintLayout rlBigImage, RelativeLayout rlBottom, RelativeLayout rlNew,
            TextView topTextView, TextView topTextViewNew, TextView txVideoCount, View vLine, ImageView videoPlay,
            ImageView videoPlayOld) {
        // component, root and localFieldCount go to ViewDataBinding, which keeps the root view and
        // sizes its tracking of observed fields by localFieldCount.
        super(component, root, localFieldCount);
        this.bottomFirstText = bottomFirstText;
        this.bottomFirstTextNew = bottomFirstTextNew;
        this.bottomSecondText = bottomSecondText;
        this.bottomSecondTextNew = bottomSecondTextNew;
        this.cvCount = cvCount;
        this.imageBig = imageBig;
        this.imageBigPic = imageBigPic;
        this.imageLeft = imageLeft;
        this.imageMid = imageMid;
        this.imageRight = imageRight;
        this.llThreeImage = llThreeImage;
        this.rlBigImage = rlBigImage;
        this.rlBottom = rlBottom;
        this.rlNew = rlNew;
        this.topTextView = topTextView;
        this.topTextViewNew = topTextViewNew;
        this.txVideoCount = txVideoCount;
        this.vLine = vLine;
        this.videoPlay = videoPlay;
        this.videoPlayOld = videoPlayOld;
    }

    /**
     * Nullable, so an item may be bound with no data at all.
     */
    public abstract void setCpuData(@Nullable IBasicCPUData cpuData);
}
