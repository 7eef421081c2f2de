/*
 * Request codes for the camera permission and QR code scan, plus the intent extra key for the scan
 * result.
 */
package com.ellafen.todayperiphery.utils.qrcode;

public class Constant {

    public static final int REQ_PERM_CAMERA = 11003;
    public static final int REQ_QR_CODE = 11002;
    public static final String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";

}
