// Stand-in for Fresco's memory trim callback (see SimpleDraweeView).
package com.facebook.common.memory;

public interface MemoryTrimmable {

    void trim(MemoryTrimType trimType);
}
