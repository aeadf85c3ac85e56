// Stand-in for Fresco's supplier (see SimpleDraweeView).
package com.facebook.common.internal;

public interface Supplier<T> {

    T get();
}
