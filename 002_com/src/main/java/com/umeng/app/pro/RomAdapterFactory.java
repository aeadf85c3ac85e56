/*
 * Turns a ROM name into an adapter in two steps. Exact, case-sensitive equals checks set a numeric
 * code, then a switch picks the adapter class for that code. Several names share one adapter, and
 * an unrecognised name returns null.
 */
package com.umeng.app.pro;

public class RomAdapterFactory {
    /**
     * Static field, reset to -1 at the start of each call, that carries the code from the name
     * checks to the switch.
     */
    private static int romCode;
    public static RomAdapter createAdapter(String romName) {
        romCode = -1;
        // Each check is a separate if, but the names differ, so at most one matches. A null name
        // throws NullPointerException here.
        if (romName.equals("SAMSUNG")) {
            romCode = 10;
        }
        if (romName.equals("XIAOMI")) {
            romCode = 5;
        }
        if (romName.equals("BLACKSHARK")) {
            romCode = 4;
        }
        if (romName.equals("IQOO")) {
            romCode = 1;
        }
        if (romName.equals("OPPO")) {
            romCode = 0;
        }
        if (romName.equals("VIVO")) {
            romCode = 2;
        }
        if (romName.equals("HONOR")) {
            romCode = 6;
        }
        if (romName.equals("MEIZU")) {
            romCode = 9;
        }
        if (romName.equals("REDMI")) {
            romCode = 3;
        }
        if(romName.equals("HUA_WEI")){
            romCode =7;
        }
        if(romName.equals("HUAWEI")){
            romCode =8;
        }
        // Codes group as follows: 0 alone; 1 and 2 to one adapter; 3, 4 and 5 to another; 6, 7 and
        // 8 to another; 9 and 10 each alone. Example: a name setting 4 yields the same adapter
        // class as codes 3 and 5.
        switch (romCode) {
            case 0:
                return new OppoAdapter();
            case 1:
                return new VivoAdapter();
            case 2:
                return new VivoAdapter();
            case 3:
                return new XiaomiAdapter();
            case 4:
                return new XiaomiAdapter();
            case 5:
                return new XiaomiAdapter();
            case 6:
                return new HuaweiAdapter();
            case 7:
                return new HuaweiAdapter();
            case 8:
                return new HuaweiAdapter();
            case 9:
                return new MeizuAdapter();
            case 10:
                return new SamsungAdapter();
            default:
                break;
        }
        // The code -1 reaches here, so callers must handle a null adapter.
        return null;
    }
}
