/*
 * Registers a PNG with Robolectric's content resolver under a media store id. It then checks the
 * drawable the view shows and the listener events that fire for a web URL, for a readable local id
 * resized to bounds, and for an id with no image behind it.
 */
package lib.ys.network.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import lib.ys.TestApp;
import yt.co.app.R;

/**
 * The view shows its placeholder until an image is had, then the image at a media id fitted to the
 * resize bounds; an image that can't be read shows the error image.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class NetworkImageViewTest {

    /**
     * Every view built by newView records into this list: a success as width x height, a failure
     * as "failure".
     */
    private final List<String> events = new ArrayList<>();

    private NetworkImageView newView() {
        NetworkImageView view = new NetworkImageView(RuntimeEnvironment.getApplication());
        view.setImageListener(new ImageLoadListener() {
            @Override
            public void onSuccess(ImageDimensions dimensions) {
                events.add(dimensions.getWidth() + "x" + dimensions.getHeight());
            }

            @Override
            public void onFailure() {
                events.add("failure");
            }
        });
        return view;
    }

    private static int shownResId(NetworkImageView view) {
        // Robolectric records the resource id a drawable was loaded from, which tells the
        // placeholder and the error image apart.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void placeholderThenLocalImage() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The image is 200 by 100, twice as wide as it is tall, so resizing into 50 by 50 keeps
        // that ratio and gives 50 by 25.
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Registering the stream at the external images URL with 7 appended is what lets url("7")
        // read this PNG.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"),
                new ByteArrayInputStream(png.toByteArray()));
        NetworkImageView view = newView();

        view.url("http://img.example/a.jpg").placeholder(R.mipmap.ic_pic_def).load();
        assertEquals(R.mipmap.ic_pic_def, shownResId(view));
        // While the web URL has given no image, the view shows the placeholder and reports
        // nothing.
        assertTrue(events.isEmpty());

        view.url("7").resize(50, 50).load();
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(50, shown.getWidth());
        assertEquals(25, shown.getHeight());
        assertEquals("[50x25]", events.toString());
    }

    @Test
    public void unreadableImageShowsErrorImage() {
        NetworkImageView view = newView();
        // No stream is registered for id 8, so reading fails. The error image replaces the
        // placeholder and the listener gets onFailure.
        view.url("8").placeholder(R.mipmap.ic_pic_def).setErrorResId(R.mipmap.ic_avatar_def).load();
        assertEquals(R.mipmap.ic_avatar_def, shownResId(view));
        assertEquals("[failure]", events.toString());
    }
}
