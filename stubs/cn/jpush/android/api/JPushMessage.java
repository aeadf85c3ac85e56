// Stand-in for the JPush SDK's tag/alias operation result (push service; not rebuilt): no push
// service ever answers here.
package cn.jpush.android.api;

public class JPushMessage {
}
