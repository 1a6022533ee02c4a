// Stands in for the mylhyl ZXing camera scanner view, a device: no camera runs here. Between a()
// (resume) and b() (pause), a QR image handed to decode(Bitmap) is read with ZXing and the result
// goes to the completion listener, as a frame from the camera would.
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class ScannerView extends FrameLayout {
    private c_2 listener;
    private boolean scanning;

    public ScannerView(Context context) {
        super(context);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Tip text over the scan frame (text, size, colour, bold, offset); no frame is drawn here. */
    public void a(String text, int textSize, int textColor, boolean bold, int offset) {
    }

    /**
     * The colour is dropped here, as no scan frame or laser is drawn.
     */
    public void setLaserFrameBoundColor(int color) {
    }

    public void setLaserColor(int color) {
    }

    public void setOnScannerCompletionListener(c_2 listener) {
        this.listener = listener;
    }

    /** Starts scanning. */
    public void a() {
        scanning = true;
    }

    /** Stops scanning. */
    public void b() {
        scanning = false;
    }

    /** Reads a QR code from the image; true when one was found and handed to the listener. */
    public boolean decode(Bitmap image) {
        if (!scanning) {
            return false;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        Result result;
        try {
            result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))));
        } catch (ReaderException e) {
            return false;
        }
        if (listener != null) {
            listener.a(result, ResultParser.parseResult(result), image);
        }
        return true;
    }
}
