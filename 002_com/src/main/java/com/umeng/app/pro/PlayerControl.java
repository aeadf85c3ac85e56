/*
 * Abstract player control holding paused and playing flags. Subclasses supply start from a context
 * or a view, plain start, and stop.
 */
package com.umeng.app.pro;

import android.content.Context;
import android.view.View;

public abstract class PlayerControl {
    public boolean paused = false;
    public boolean playing;

    public abstract void startWithContext(Context activity, ReadAdView readAdView);

    public abstract void startWithView(View container, ReadAdView readAdView);

    public abstract void start();

    public abstract void stop();
}
