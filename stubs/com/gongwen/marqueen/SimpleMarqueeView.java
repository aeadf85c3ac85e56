// Stand-in for the Marqueen library's SimpleMarqueeView (not served by Maven Central): a
// ViewFlipper showing the factory's item views in turn; a tap reports the shown item.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.umeng.app.pro.ye;

public class SimpleMarqueeView<E> extends ViewFlipper {

    private a<?, ?> factory;
    private ye itemClickListener;

    public SimpleMarqueeView(Context context) {
        this(context, null);
    }

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = getDisplayedChild();
                if (itemClickListener != null && factory != null && index < factory.data.size()) {
                    itemClickListener.a(getCurrentView(), factory.data.get(index), index);
                }
            }
        });
    }

    public void setMarqueeFactory(a<?, ?> factory) {
        this.factory = factory;
        removeAllViews();
        for (View view : factory.views) {
            addView(view);
        }
    }

    public void setOnItemClickListener(ye listener) {
        itemClickListener = listener;
    }
}
