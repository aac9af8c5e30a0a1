/*
 * Draws a layer model's shapes by wrapping them in one internal ContentGroup. Key-path resolution,
 * bounds and drawing are all forwarded to that group, and bounds also run the base layer's own
 * step first.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieDrawable;

import java.util.Collections;
import java.util.List;

public class ContainerLayer extends BaseLayer {
    private final ContentGroup containerLayer;
    
    public ContainerLayer(LottieDrawable lottieDrawable, LayerModel layerModel) {
        super(lottieDrawable, layerModel);
        ShapeGroup shapeGroupInternal =
            new app.ui.ShapeGroup("__container", layerModel.getShapes(), false);
        containerLayer = new app.ui.ContentGroup(lottieDrawable, this, shapeGroupInternal);
        containerLayer.setContents(Collections.emptyList(),
                         Collections.emptyList());
    }
    
    @Override
    public void resolveChildKeyPath(
            KeyPath keyPath, int depth, List<KeyPath> accumulator,
            KeyPath currentPartialKeyPath
    ) {
        containerLayer.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }
    
    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix,
                                 boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        // The base call runs first; the group then measures its shapes against the inherited
        // boundsMatrix rather than parentMatrix.
        containerLayer.getBounds(outBounds, boundsMatrix, applyParents);
    }
    
    @Override
    public void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix,
                                    int parentAlpha) {
        // Only the group draws, and parentMatrix and parentAlpha reach it unchanged.
        containerLayer.draw(canvas, parentMatrix, parentAlpha);
    }
}
