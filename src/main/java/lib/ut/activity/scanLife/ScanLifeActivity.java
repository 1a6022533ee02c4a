/*
 * Hosts a barcode scanner view under a transparent title bar with a light back button, and draws
 * the scanner's frame and laser in yellow. When a scan completes, the parsed result's display text
 * goes to ScanFinishActivity under ExtraKeys.SCAN_RESULT and this activity finishes, so going back
 * from the finish screen skips the scanner. initViews looks up the scanner view and setupViews
 * configures it, so both must run before onResume uses it.
 */
package lib.ut.activity.scanLife;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.Result;
import com.mylhyl.zxing.scanner.ScannerView;
import com.mylhyl.zxing.scanner.c_2;

import lib.ut.AppResources;
import lib.app.activity.base.BaseActivity;
import lib.ut.model.ExtraKeys;
import lib.ut.util.UiUtils;
import lib.ys.decor.DecorHelper;
import lib.ys.util.res.ResourceHelper;

public class ScanLifeActivity extends BaseActivity {

    private ScannerView scannerView;

    @NonNull
    @Override
    public int getContentViewId() {
        return AppResources.Layout.activity_scan_life;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setupTitleBar() {
        UiUtils.setLightBackButton(getTitleBar(), this);
        // Alpha 0 makes the title bar's background fully transparent.
        getTitleBar().setBackgroundAlpha(0);
    }

    @Override
    protected DecorHelper.Position getDecorPosition() {
        return DecorHelper.Position.above;
    }

    @Override
    public void initViews() {
        // The cast requires the layout's scan_lift_layout_scan view to be a ScannerView; any other
        // view type throws ClassCastException.
        scannerView = (ScannerView) findView(AppResources.Id.scan_lift_layout_scan);
    }

    @Override
    public void setupViews() {
        scannerView.a("  ", 16, -1, true, 0);
        // The frame bound and the laser use the same yellow, read through ResourceHelper.
        scannerView.setLaserFrameBoundColor(ResourceHelper.getColor(AppResources.Color2.yellow));
        scannerView.setLaserColor(ResourceHelper.getColor(AppResources.Color2.yellow));
        // A completed scan hands its text on to the finish screen.
        scannerView.setOnScannerCompletionListener(new c_2() {
            @Override
            public void a(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
                startActivity(new Intent(ScanLifeActivity.this, ScanFinishActivity.class)
                        .putExtra(ExtraKeys.SCAN_RESULT, parsedResult.getDisplayResult()));
                // Finishing here takes the scanner off the back stack once a result has been
                // handed on.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        scannerView.a();
        super.onResume();
    }

    @Override
    protected void onPause() {
        scannerView.b();
        super.onPause();
    }
}
