/*
 * Builds a QR bitmap from a fixed text with ZXing and feeds it straight to the scan activity's
 * ScannerView under Robolectric, once paused and once resumed. While paused, decode must return
 * false. After resume, it must succeed, start ScanFinishActivity carrying the text under
 * ExtraKeys.SCAN_RESULT, and put the scan page into finishing.
 */
package lib.ut.activity.scanLife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mylhyl.zxing.scanner.ScannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import lib.ut.AppResources;
import lib.ut.model.ExtraKeys;
import lib.ys.TestApp;
import lib.ys.activity.PageConfig;

/**
 * The scan page reads QR codes only while in front, and hands the text on to the finish screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ScanLifeActivityTest {

    @Test
    public void scannedTextReachesFinishScreen() throws Exception {
        PageConfig.apply();
        BitMatrix matrix = new QRCodeWriter().encode("ut://invite/10001", BarcodeFormat.QR_CODE, 120, 120);
        // The BitMatrix holds one boolean per module, and copying it pixel by pixel gives a
        // black-on-white 120x120 image. For example, a set bit at (x, y) becomes Color.BLACK at
        // the same pixel.
        Bitmap qr = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) {
                qr.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ActivityController<ScanLifeActivity> c = Robolectric.buildActivity(ScanLifeActivity.class).setup();
        ScannerView scanner = c.get().findView(AppResources.Id.scan_lift_layout_scan);

        // The same bitmap is decoded before and after resume, so the only difference between the
        // two calls is the activity's lifecycle state.
        c.pause();
        assertFalse(scanner.decode(qr));

        c.resume();
        assertTrue(scanner.decode(qr));
        // The started intent is read from the activity's shadow, which records startActivity calls
        // instead of launching anything.
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(ScanFinishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ut://invite/10001", next.getStringExtra(ExtraKeys.SCAN_RESULT));
        assertTrue(c.get().isFinishing());
    }
}
