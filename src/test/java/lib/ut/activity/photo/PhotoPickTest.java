/*
 * Robolectric tests that run the photo pickers against a stub API server, which is started once
 * for the class and whose URL is set as a system property. The album test seeds the media store
 * with a real PNG and registers a user into the Profile singleton. It then walks the screens one
 * by one, building each activity from the intent its parent started for a result. After that,
 * handBack returns each result in reverse order. Because config loading and uploads finish later
 * on the main looper, await polls for them.
 */
package lib.ut.activity.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import lib.ut.AppResources;
import lib.ut.api.ApiConfig;
import lib.ut.api.ResponseParser;
import lib.ut.api.response.ApiResult;
import lib.ut.item.base.FormItem;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ut.model.config.sync.GlobalConfigSync;
import lib.ys.form.FormItemEx;
import stubs.server.AppServer;
import ut.co.App;
import ut.co.activity.user.Register3Activity;
import yt.co.app.R;

/**
 * Picking a photo: from an album (the registration form's avatar row through the source, album and
 * photo screens, the form then uploading it and the profile keeping its URL), or from the camera,
 * which writes to a file the app shares through its file provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PhotoPickTest {

    /**
     * Shared by both tests and by get, so it must be started before any request and stopped only
     * after the last one.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start(0);
        // The property is set before any activity is built and cleared in stopServer, so no later
        // test class sees this server's URL.
        System.setProperty(ApiConfig.URL_PROPERTY, server.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(ApiConfig.URL_PROPERTY);
    }

    @Test
    public void anAlbumPhotoIsUploadedAndItsUrlKept() throws Exception {
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "shot.png");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        // The inserted row only describes the image; its DATA column gives the path where the
        // bytes must be written.
        Uri uri = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        try (Cursor row = media.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(0));
            // The folder under the DATA path may not exist yet, so ImageIO would fail to create
            // the file without this.
            file.getParentFile().mkdirs();
            // A real 16×16 image is written so the picked file has content; the check that its
            // length is above zero depends on it.
            ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", file);
        }
        // Storage is marked mounted and read permission granted so the album screen can list the
        // seeded image.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // skip_check_code lets registration succeed without an SMS code; merging the reply gives
        // Profile the access token that the final getuser call uses.
        ApiResult reply = (ApiResult) ResponseParser.parseProfile(get("user/register&mobile=13911100001&pwd=secret1&skip_check_code=1"));
        Profile.getInstance().mergeFrom((Profile) reply.getData());

        new GlobalConfigSync().loadConfig();
        // Config arrives on a later looper turn; returning null keeps await polling until the
        // invest list holds at least one entry.
        await(new Callable<Object>() {
            @Override
            public Object call() {
                Object invest = GlConfig.getInstance().getObject(GlConfig.ConfigType.invest);
                return invest == null || ((List) invest).isEmpty() ? null : invest;
            }
        });
        Register3Activity form = Robolectric.buildActivity(Register3Activity.class).setup().get();
        // Row 9 of the registration form is the avatar row; clicking its view starts the source
        // picker for a result.
        FormItem avatar = form.find(9);
        avatar.getHolder().getConvertView().performClick();
        ShadowActivity.IntentForResult toSource = shadowOf(form).getNextStartedActivityForResult();

        PhotoSourcePickActivity source = Robolectric.buildActivity(PhotoSourcePickActivity.class, new Intent(toSource.intent)).setup().get();
        source.findViewById(AppResources.Id.pic_source_tv_photo).performClick();
        ShadowActivity.IntentForResult toAlbum = shadowOf(source).getNextStartedActivityForResult();

        AlbumPickActivity albums = Robolectric.buildActivity(AlbumPickActivity.class, new Intent(toAlbum.intent)).setup().get();
        ListView list = albums.findView(lib.ys.AppResources.id.list);
        // Only one image was inserted, so exactly one album is expected.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowActivity.IntentForResult toPhotos = shadowOf(albums).getNextStartedActivityForResult();

        PhotoPickActivity photos = Robolectric.buildActivity(PhotoPickActivity.class, new Intent(toPhotos.intent)).setup().get();
        GridView grid = photos.findView(AppResources.Id.gvPhoto);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ((ViewGroup) photos.getTitleBar().getLayoutRight()).getChildAt(0).performClick();

        // Results travel innermost first: photos to albums, albums to source, and source to the
        // form, which stores the chosen path on the avatar row.
        handBack(photos, albums, toPhotos);
        handBack(albums, source, toAlbum);
        handBack(source, form, toSource);
        List<String> paths = avatar.getList(FormItemEx.Attribute.data);
        assertEquals(1, paths.size());
        assertTrue(new File(paths.get(0)).length() > 0);
        // a second tap on the avatar whose pick is cancelled keeps the photo
        String picked = paths.get(0);
        // A second pick is started and answered with RESULT_CANCELED and no data, which must leave
        // the earlier path in place.
        avatar.getHolder().getConvertView().performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList(picked), avatar.getList(FormItemEx.Attribute.data));

        // Rows 50–52, the city row 2 and the checkbox in row 10 are filled before the footer
        // button submits the form.
        for (int key : new int[]{50, 51, 52}) {
            ((FormItem) form.find(key)).getHolder().getFormItemEditText().setText("Ann Co");
        }
        ((FormItem) form.find(2)).setValueText("1101", "Beijing");
        ((CheckBox) ((FormItem) form.find(10)).getHolder().getFormItemConfigType().findViewById(AppResources.Id.item_config_type_cb)).setChecked(true);
        form.findViewById(R.id.btn_footer_tv).performClick();
        // The upload and profile update finish asynchronously, so this waits until header_url is
        // non-empty.
        String url = await(new Callable<String>() {
            @Override
            public String call() {
                String url = Profile.getInstance().getString(Profile.ProfileField.header_url);
                return url.isEmpty() ? null : url;
            }
        });
        assertTrue(url.startsWith(server.getUrl() + "files/"));
        // The server's own user record must contain the same URL, which shows the upload was saved
        // on the server and not only in the local profile.
        assertTrue(get("user/getuser&access_token=" + Profile.getInstance().getAccessToken()).contains(url));
    }

    @Test
    public void aCameraPhotoComesBackThroughTheFileProvider() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        // Without a resolvable ACTION_IMAGE_CAPTURE handler, tapping "take" would have no camera
        // activity to start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        PhotoSourcePickActivity source = Robolectric.setupActivity(PhotoSourcePickActivity.class);
        source.findViewById(AppResources.Id.pic_source_tv_take).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(source).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI must come from the app's file provider authority, not be a raw file URI.
        assertEquals("yt.co.app.fileprovider", output.getAuthority());

        // The result carries no data intent, so the screen must recover the photo from the output
        // file it chose itself.
        shadowOf(source).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertTrue(source.isFinishing());
        String path = shadowOf(source).getResultIntent().getStringArrayListExtra("images").get(0);
        // The returned path's file name matches the provider URI's last segment, tying the path to
        // the shared file.
        assertEquals(output.getLastPathSegment(), new File(path).getName());
    }

    /** Gives the finished screen's result to the screen that started it. */
    private static void handBack(Activity done, Activity starter, ShadowActivity.IntentForResult started) {
        // A screen must have finished with RESULT_OK before its result intent is passed up.
        assertTrue(done.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        shadowOf(starter).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(done).getResultIntent());
    }

    private static String get(String route) throws Exception {
        // Routes are appended after "?s=/api/", so query parameters inside a route are joined with
        // "&".
        try (InputStream in = new URL(server.getUrl() + "?s=/api/" + route).openStream()) {
            // The "\\A" delimiter makes the whole body one token; an empty body makes next throw
            // NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static <T> T await(Callable<T> condition) throws Exception {
        // The deadline is 10 seconds. The 5 ms sleep sits in the loop's update part, so it only
        // runs after a check has failed.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            // Idling the main looper runs any posted callbacks before each check.
            ShadowLooper.idleMainLooper();
            T value = condition.call();
            if (value != null) return value;
        }
        // fail throws, so the return below is never reached; it is there only because the method
        // must return a value.
        fail("timed out");
        return null;
    }
}
