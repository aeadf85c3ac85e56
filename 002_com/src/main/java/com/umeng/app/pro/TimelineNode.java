package com.umeng.app.pro;

import android.util.SparseArray;

/**
 * Abstract timed item whose validity checks compare snapshots it stores against counters in a
 * shared EventCounters clock. applyTo, updateWith, setActive, setTimeOffset and setFrame-related
 * checks each pair a field with one clock counter, and the matching check holds only until that
 * counter changes. The current time is baseTime plus timeOffset, and the offset is dropped once
 * the clock's countE differs from generation. Frame times are compared with the current time
 * against the duration in config. Subclasses supply positioning, sampling and size.
 */
public abstract class TimelineNode {
    public int sortOrder;
    public int mode;
    public int frameIndex;
    public float startX;
    public float startY;
    public int spacing;
    public Object data;
    public boolean selected;
    public int flags;
    public boolean hidden;
    public int layer;
    public Object extra;
    protected DanmakuCacheParams frame;
    protected int defaultType;
    public ObjectPool<?> parent;
    public float alpha;
    public int frameSeq;
    public CharSequence text;
    public ScaledLong config;
    private long baseTime;
    public EventCounters clock;
    public byte kind;
    private int phase;
    public int pass;
    public int repeatCount;
    public int retries;
    public int weight;
    public long timeOffset;
    public int generation;
    public int startIndex;
    public String[] names;
    public String tag;
    public int depth;
    public boolean visible;
    public int count;
    public float offsetX;
    public float offsetY;

    public TimelineNode() {
        flags = 0;
        alpha = -1;
        spacing = 0;
        count = 0;
        kind = 0;
        // startX, startY, frameIndex, frameSeq, layer and alpha start at -1, so hasStart stays
        // false until both start coordinates are set above -1.
        startX = -1;
        startY = -1;
        phase = 0;
        pass = 0;
        generation = 0;
        frameIndex = -1;
        weight = 0;
        this.defaultType = DanmakuAlpha.maxAlpha;
        repeatCount = 0;
        frameSeq = -1;
        // clock starts null. Only getCurrentTime and isTimeValid check for null; the other counter
        // methods need clock assigned first.
        clock = null;
        retries = 0;
        layer = -1;
        new SparseArray<>();
    }

    public abstract void applyPosition(DanmakuDisplayer disp, float x, float y);

    public int accept(DanmakuDisplayer disp) {
        return disp.draw(this);
    }

    public void updateWith(DanmakuDisplayer disp, boolean fromWorkerThread) {
        disp.prepare(this, fromWorkerThread);
        // Snapshotting countF after prepare keeps isIndexCurrent true until the clock's countF
        // changes.
        this.frameIndex = this.clock.countF;
    }

    public void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
        // A new base time drops any offset, so getCurrentTime then returns exactly baseTime.
        this.timeOffset = 0;
    }

    public ObjectPool<?> getParent() {
        return this.parent;
    }

    public long getDuration() {
        // The duration comes from config.currentValue, so config must be set before this and
        // before the range checks run.
        return this.config.currentValue;
    }

    public long getBaseTime() {
        return this.baseTime;
    }

    public DanmakuCacheParams getFrame() {
        return this.frame;
    }

    public boolean isFrameStale() {
        // A stale frame keeps repeatCount. A fresh frame resets repeatCount to 0, which also makes
        // isRepeating false.
        if (this.frameSeq == this.clock.countC) {
            return true;
        }
        this.repeatCount = 0;
        return false;
    }

    public boolean isRepeating() {
        if (this.frameSeq == this.clock.countC && this.repeatCount != 0) {
            return true;
        }
        return false;
    }

    public boolean isFrameExpired() {
        DanmakuCacheParams frame = this.frame;
        // The frame is expired when there is no frame or its time is earlier than the current
        // time; frame time 900 at current time 1000 is expired, while 1000 is not.
        if (frame != null && frame.time >= getCurrentTime()) {
            return false;
        }
        return true;
    }

    public boolean hasStart() {
        if (this.startX > -1.0f && this.startY > -1.0f && this.pass == this.clock.countA) {
            return true;
        }
        return false;
    }

    public boolean isTimeValid() {
        EventCounters counters = this.clock;
        // An offset counts only while countE still equals the generation captured by
        // setTimeOffset; otherwise this check zeroes it.
        if (counters == null || counters.countE != this.generation) {
            this.timeOffset = 0;
        } else if (this.timeOffset != 0) {
            return true;
        }
        return false;
    }

    public boolean isAtStart() {
        DanmakuCacheParams frame = this.frame;
        // For example, with current time 1000 and duration 500, frame time 1200 is in range, while
        // 1000 (elapsed 0) and 1500 (elapsed 500) are out of range and return true.
        if (frame == null || isOutOfRange(frame.time)) {
            return true;
        }
        return false;
    }

    public boolean isIndexCurrent() {
        return this.frameIndex == this.clock.countF;
    }

    public boolean isPhaseActive() {
        if (this.mode == 1 && this.phase == this.clock.countB) {
            return true;
        }
        return false;
    }

    public boolean isEnded() {
        DanmakuCacheParams frame = this.frame;
        if (frame == null || isDurationElapsed(frame.time)) {
            return true;
        }
        return false;
    }

    public void applyTo(DanmakuDisplayer disp, boolean fromWorkerThread) {
        disp.measure(this, fromWorkerThread);
        // Recording countA after measure ties hasStart to this measurement pass.
        this.pass = this.clock.countA;
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
        this.generation = this.clock.countE;
    }

    public boolean isDurationElapsed(long time) {
        // Measured as time minus the current time: with current time 1000 and duration 500, time
        // 1500 returns true and 1499 returns false.
        if (time - getCurrentTime() >= this.config.currentValue) {
            return true;
        }
        return false;
    }

    public boolean isOutOfRange(long time) {
        long elapsed = time - getCurrentTime();
        if (elapsed <= 0 || elapsed >= this.config.currentValue) {
            return true;
        }
        return false;
    }

    public int getDefaultType() {
        return this.defaultType;
    }

    public void setActive(boolean isActive) {
        if (isActive) {
            // Activating records countB so that isPhaseActive holds until countB moves.
            // Deactivating clears only mode and keeps the old phase.
            this.phase = this.clock.countB;
            this.mode = 1;
            return;
        }
        this.mode = 0;
    }

    public void setFrame(DanmakuCacheParams newFrame) {
        this.frame = newFrame;
    }

    public long getCurrentTime() {
        EventCounters counters = this.clock;
        // For example, baseTime 1000 with offset 200 gives 1200 only while generation matches
        // countE; otherwise the offset is reset and 1000 is returned.
        if (counters == null || counters.countE != this.generation) {
            this.timeOffset = 0;
            return this.baseTime;
        }
        return this.baseTime + this.timeOffset;
    }

    public abstract float[] sample(DanmakuDisplayer disp, long curTime);

    public abstract float getHeight();

    public abstract float getProgress();

    public abstract float getScale();

    public abstract int getType();

    public abstract float getWidth();
}
