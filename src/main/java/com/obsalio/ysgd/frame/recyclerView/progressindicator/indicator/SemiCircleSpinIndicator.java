/*
 * Draws a 120-degree arc across the controller's bounds and spins the target view with an
 * endlessly repeating rotation, giving a spinning semicircle loading indicator.
 */
package com.obsalio.ysgd.frame.recyclerView.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class SemiCircleSpinIndicator extends BaseIndicatorController {

    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF arcRect =new RectF(0, 0, getWidth(), getHeight());
        // Starting at -60 and sweeping 120 covers -60 to 60 degrees, centred on the right-hand
        // side (0 is three o'clock); useCenter false draws no wedge back to the centre.
        canvas.drawArc(arcRect, -60, 120, false, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        // One full turn, 0 to 180 to 360, every 600 ms, repeated forever; it is started here,
        // before being handed back in the list.
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(getTarget(), "rotation", 0 ,180f,360f);
        rotationAnim.setDuration(600);
        rotationAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnim.start();
        animators.add(rotationAnim);
        return animators;
    }
}
