package cn.jiguang.adsdk.api.banner;

/**
 * Banner size in pixels; -1 fills the parent, -2 wraps the ad's own aspect.
 */
public class ADSize {
    private final int width;
    private final int height;

    public ADSize(int width, int height) {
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
