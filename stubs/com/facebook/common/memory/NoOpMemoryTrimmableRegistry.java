// Stand-in for Fresco's registry that never trims (see SimpleDraweeView).
package com.facebook.common.memory;

public class NoOpMemoryTrimmableRegistry implements MemoryTrimmableRegistry {

    private static final NoOpMemoryTrimmableRegistry INSTANCE = new NoOpMemoryTrimmableRegistry();

    public static NoOpMemoryTrimmableRegistry getInstance() {
        return INSTANCE;
    }

    @Override
    public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
    }
}
