/*
 * Holds a start and end value over a frame range of an animation composition, and expresses that
 * range as progress fractions of the composition's frame span. Both progress values are computed
 * on first request and cached in fields that start at Float.MIN_VALUE. A keyframe built from a
 * single value has no composition, so it covers progress 0 to 1 with the same start and end value.
 */
package animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import composition.AnimationComposition;

public class Keyframe<T> {

    public final AnimationComposition composition;

    public final T startValue;

    public T endValue;

    public final Interpolator interpolator;

    public final float startFrame;

    public Float endFrame;

    public float cachedStartFloat = -3.9876458E06F;

    public float cachedEndFloat = -3.9876458E06F;

    public int cachedStartInt = 784923401;

    public int cachedEndInt = 784923401;

    public float startProgress = Float.MIN_VALUE;

    public float endProgress = Float.MIN_VALUE;

    public PointF startPoint = null;

    public PointF endPoint = null;

    public Keyframe(AnimationComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public final float getStartProgress() {
        AnimationComposition composition = this.composition;
        if (composition == null) {
            return 0.0f;
        }
        if (this.startProgress == Float.MIN_VALUE) {
            float compositionStart = composition.startFrame;
            // Maps startFrame into the composition's span. For a composition running frames 0 to
            // 100 and a startFrame of 25, (25 - 0) / (100 - 0) gives 0.25.
            this.startProgress = (this.startFrame - compositionStart) / (composition.endFrame - compositionStart);
        }
        return this.startProgress;
    }

    public final float getEndProgress() {
        AnimationComposition composition = this.composition;
        if (composition == null) {
            return 1.0f;
        }
        if (this.endProgress == Float.MIN_VALUE) {
            Float endFrame = this.endFrame;
            // A null endFrame means the keyframe runs to the end of the composition, so its end
            // progress is 1.
            if (endFrame == null) {
                this.endProgress = 1.0f;
            } else {
                // Adds the keyframe's own length, as a fraction of the span, to the start
                // progress. With a span of 0 to 100, startFrame 25 and endFrame 75, (75 - 25) /
                // 100 + 0.25 gives 0.75.
                this.endProgress = ((endFrame.floatValue() - this.startFrame) / (composition.endFrame - composition.startFrame)) + getStartProgress();
            }
        }
        return this.endProgress;
    }

    public final boolean hasNoInterpolator() {
        return this.interpolator == null;
    }

    @Override
    public final String toString() {
        return "Keyframe{startValue=" + this.startValue + ", endValue=" + this.endValue + ", startFrame=" + this.startFrame + ", endFrame=" + this.endFrame + ", interpolator=" + this.interpolator + '}';
    }

    /**
     * startFrame and endFrame are set to the float extremes, but with no composition the progress
     * getters return 0 and 1 without reading them.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.valueOf(Float.MAX_VALUE);
    }
}
