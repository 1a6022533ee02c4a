package ut.co.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.File;
import java.util.Random;

import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.DownloadDirs;
import lib.ys.base.ExtendedBaseActivity;

import ut.co.service.MainSplashAdService;

import yt.co.app.R;

/**
 * 闪屏: 显示一张已下载的闪屏广告 (没有时为默认闪屏图), 由 MainSplashAdService 更新广告, 片刻后进入主页
 */
public class MainSplashActivity extends ExtendedBaseActivity {

    private static final long SHOW_MILLIS = 2000;

    @Override
    protected int getSplashImageRes() {
        return R.mipmap.splash;
    }

    @Override
    protected void routeOnStart() {
        String dir = ConfigPrefs.getInstance().isChinese() ? DownloadDirs.getCnSplashDir() : DownloadDirs.getEnSplashDir();
        File[] ads = new File(dir).listFiles();
        if (ads != null && ads.length > 0) {
            Drawable ad = Drawable.createFromPath(ads[new Random().nextInt(ads.length)].getPath());
            if (ad != null) {
                getWindow().setBackgroundDrawable(ad);
            }
        }
        startService(new Intent(this, MainSplashAdService.class));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    jumpTo(MainCalcActivity.class);
                }
            }
        }, SHOW_MILLIS);
    }
}
