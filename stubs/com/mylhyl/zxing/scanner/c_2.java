// Stands in for the completion listener of the mylhyl ZXing camera scanner (see ScannerView).
package com.mylhyl.zxing.scanner;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public interface c_2 {
    void a(Result rawResult, ParsedResult parsedResult, Bitmap barcode);
}
