package ut.co;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import lib.ut.activity.NewTipActivity;
import yt.co.app.R;

/**
 * Starts the app as its users do here (README): the API server, ut.co.App and the launcher
 * activity under Robolectric. Prints each screen it settles on and saves a picture of the last one
 * to target/start-screen.png. Not a test: run it by name (mvn test -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Not a test to assert on: it prints what the app shows and leaves a picture for a person to
     * look at.
     */
    @Test
    public void run() throws IOException {
        AppHost host = new AppHost();
        Activity screen = host.launch();
        print(screen);
        // Only a first run opens on the tips screen; tapping the tip moves on, and settle returns
        // the screen the app comes to rest on.
        if (screen instanceof NewTipActivity) {
            System.out.println("(first run: tapping the tip, as the user does)");
            screen.findViewById(R.id.new_tip_iv).performClick();
            screen = host.settle();
            print(screen);
        }
        View view = screen.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the decor view must already be laid out
        // here.
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        // The relative path resolves against the working directory; target/ must exist there, or
        // FileOutputStream throws FileNotFoundException.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
        host.stop();
    }

    private static void print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + AppHost.texts(screen.getWindow().getDecorView()));
    }
}
