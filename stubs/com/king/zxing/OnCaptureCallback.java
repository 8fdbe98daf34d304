// Stand-in for the scan result callback of the zxing-lite QR capture library.
package com.king.zxing;

public interface OnCaptureCallback {
    /**
     * Gets each decoded text. Returning false lets the capture helper hand the text back to the
     * calling screen and close the scanner; true means the callback dealt with it.
     */
    boolean onResultCallback(String result);
}
