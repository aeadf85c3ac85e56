// Stand-in for the QR scanner library's barcode format lists (com.uuzuche.lib_zxing, not served;
// DecodeThread names them): the zxing formats a scan looks for when it is given none.
package com.umeng.app.pro;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;
import java.util.Set;

final class DecodeHintsFactory {
    static final Set<BarcodeFormat> ONE_D_FORMATS = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
            BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.CODABAR, BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.RSS_14);
    static final Set<BarcodeFormat> QR_CODE_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);
    static final Set<BarcodeFormat> DATA_MATRIX_FORMATS = EnumSet.of(BarcodeFormat.DATA_MATRIX);
}
