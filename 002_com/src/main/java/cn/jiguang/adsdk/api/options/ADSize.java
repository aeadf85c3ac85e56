package cn.jiguang.adsdk.api.options;

/**
 * Native express ad size in dp; -1 fills the parent, -2 wraps the content.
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
