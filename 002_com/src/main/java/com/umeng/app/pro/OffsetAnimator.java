/*
 * A timeline node that, while the frame time lies inside a configured window after the node's own
 * time, holds a position horizontally centred on the display at the y it first received.
 * applyPosition enters or leaves this phase. computeStartX caches the centred offset per display
 * width and inherited startX. sample reports left, top, right and bottom in a reused array, using
 * startX and startY as the extents.
 */
package com.umeng.app.pro;

public class OffsetAnimator extends TimelineNode {

    private float cachedOffset;
    private int cachedViewWidth;
    private float cachedWidth;
    private float startX2 = 0.0F;
    protected float touchY;

    public OffsetAnimator(ScaledLong config) {
        // A touchY of -1 means no y has been recorded.
        this.touchY = -1.0F;
        this.boundsBuffer = null;
        this.config = config;
    }

    @Override
    public void applyPosition(DanmakuDisplayer displayer, float x, float y) {
        if (this.frame != null) {
            // The node is active only when 0 < dt < config.currentValue. At dt equal to 0, or past
            // the window, the phase resets.
            long dt = this.frame.currentMillis - getCurrentTime();
            if (dt > 0L && dt < this.config.currentValue) {
                // The position is captured once when the phase starts; later calls inside the
                // window keep the first y.
                if (!isPhaseActive()) {
                    this.startX2 = computeStartX(displayer);
                    this.touchY = y;
                    setActive(true);
                }
                return;
            }
            setActive(false);
            this.touchY = -1.0F;
            // Outside the window the horizontal position resets to the display width.
            this.startX2 = displayer.getWidth();
        }
    }

    protected float computeStartX(DanmakuDisplayer displayer) {
        float step;
        // The cache is keyed on both display width and startX, and a change in either recomputes
        // it. Example: width 1080 and startX 200 give (1080 − 200) / 2 = 440.
        if (this.cachedViewWidth == displayer.getWidth() && this.cachedWidth == this.startX) {
            return this.cachedOffset;
        }
        step = (displayer.getWidth() - this.startX) / 2.0F;
        this.cachedViewWidth = displayer.getWidth();
        this.cachedWidth = this.startX;
        this.cachedOffset = step;
        return step;
    }

    @Override
    public float getWidth() {
        return this.touchY + this.startY;
    }

    @Override
    public float getHeight() {
        return this.startX2;
    }

    @Override
    public float getScale() {
        return this.startX2 + this.startX;
    }

    @Override
    public float getProgress() {
        return this.touchY;
    }

    private float boundsBuffer[];

    @Override
    public float[] sample(DanmakuDisplayer displayer, long currentTime) {
        // Nothing is reported before the node has started.
        if (!hasStart()) {
            return null;
        }
        float x = computeStartX(displayer);

        // The buffer is allocated once and overwritten by every call. A caller keeping the values
        // must copy them before the next sample.
        if (boundsBuffer == null) {
            boundsBuffer = new float[4];
        }

        float bounds[] = boundsBuffer;
        bounds[0] = x;
        bounds[1] = touchY;
        bounds[2] = bounds[0] + startX;
        bounds[3] = bounds[1] + startY;
        return bounds;
    }

    @Override
    public int getType() {
        return 5;
    }
}
