/*
 * Immutable width and height, in dp, asked for a native express ad in the unified API.
 */
package cn.jiguang.unisdk.api.options;

/**
 * Native express ad size in dp.
 */
public class JUniADSize {
    private final int width;
    private final int height;

    public JUniADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
