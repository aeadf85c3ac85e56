// Stand-in for Fresco's memory trim registry (see SimpleDraweeView).
package com.facebook.common.memory;

public interface MemoryTrimmableRegistry {

    void registerMemoryTrimmable(MemoryTrimmable trimmable);
}
