// Stand-in for Fresco's memory trim levels (see SimpleDraweeView).
package com.facebook.common.memory;

public enum MemoryTrimType {
    OnCloseToDalvikHeapLimit, OnSystemLowMemoryWhileAppInForeground, OnSystemLowMemoryWhileAppInBackground, OnAppBackgrounded
}
