/*
 * Signals that the ad plugin or one of its parts could not be loaded, with an optional cause.
 */
package cn.jiguang.adsdk.comm.plugin;

public class PluginException extends Exception {
    public PluginException(String message) {
        super(message);
    }

    public PluginException(String message, Throwable cause) {
        super(message, cause);
    }
}
