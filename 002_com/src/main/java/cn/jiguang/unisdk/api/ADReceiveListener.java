/*
 * Reports a load's outcome: received data or failure, tagged with a type byte.
 */
package cn.jiguang.unisdk.api;

public interface ADReceiveListener {

    public void onADReceived(byte type, Object data);

    public void onADFailed(byte type);

}
