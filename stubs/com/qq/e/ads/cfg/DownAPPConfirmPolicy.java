// Stand-in for the GDT (Tencent ads) SDK's download confirm policy (ad service; not rebuilt).
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
