// Stand-in for Fresco's drawee settings (see SimpleDraweeView).
package com.facebook.drawee.backends.pipeline;

public class DraweeConfig {
}
