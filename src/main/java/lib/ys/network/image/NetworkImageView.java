/*
 * Image view whose public setters only store settings in an ImageRequest, and load() hands them to
 * the request, which builds and attaches the image controller. The setters return this, so calls
 * chain, for example url(u).placeholder(id).resize(w, h).load(). initImagePipeline and shutdown
 * are static and work on the image library as a whole rather than on one view. loadImage takes a
 * separate path through loadUrl that bypasses the stored settings.
 */
package lib.ys.network.image;

import android.app.ActivityManager;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntRange;
import android.util.AttributeSet;

import com.facebook.b.b.c_2;
import com.facebook.drawee.a.a.d;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.c.i;
import com.facebook.imagepipeline.c.r;
import com.facebook.imagepipeline.e.h;

import java.io.File;

import lib.ys.network.image.placeholder.ImagePlaceholder;
import lib.ys.network.image.request.DraweeImageRequest;
import lib.ys.network.image.request.ImageRequest;

/**
 * 网络图片加载显示控件.
 * <p>
 * 目前使用 Fresco 作为底层.
 * </p>
 */
public class NetworkImageView extends SimpleDraweeView {
    /**
     * Created only outside edit mode; in the layout editor it stays null, so the setters and load
     * are only meant to run in the app.
     */
    private ImageRequest controller;

    public NetworkImageView(Context context) {
        this(context, null);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor the view just fills with a solid color instead of creating a
        // request.
        if (isInEditMode()) {
            setBackgroundColor(0xFF0000FF);
        } else {
            initController(context);
        }
    }

    private void initController(Context context) {
        controller = new DraweeImageRequest(context, this);
    }

    /**
     * 设置加载的图片地址.
     * <p>
     * 常用的 URI 类型如下:
     * <p>
     * 网络图片: http://...
     * 本地文件: /storage/sdcard0/img123.jpg
     * 项目资源: res:///drawable/hello
     */
    public NetworkImageView setImageUrl(String url) {
        // Only stores the address; nothing changes on screen until load() is called.
        controller.setUrl(url);
        return this;
    }

    /**
     * 设置图片加载显示站位图.
     */
    public NetworkImageView setPlaceholder(ImagePlaceholder placeholder) {
        controller.setPlaceholder(placeholder);
        return this;
    }

    public NetworkImageView setImageListener(ImageLoadListener imageListener) {
        controller.setImageListener(imageListener);
        return this;
    }

    /**
     * 设置占位图资源
     */
    public NetworkImageView setPlaceholderResId(@DrawableRes int resId) {
        controller.setPlaceholderResId(resId);
        return this;
    }

    /**
     * 设置加载出错占位图
     */
    public NetworkImageView setErrorResId(int resId) {
        controller.setErrorResId(resId);
        return this;
    }

    /**
     * 设置拉伸 ( 压缩 ) 尺寸.
     * <p>
     * 如果未设置宽高, 将执行默认动作.
     */
    public NetworkImageView setResizeDimensions(@IntRange(from = 1L, to = 2147483647L) int width, @IntRange(from = 1L, to = 2147483647L) int height) {
        controller.setResizeDimensions(width, height);
        return this;
    }

    /**
     * Shorter aliases for the setters above, with the same chaining result.
     */
    public NetworkImageView url(String url) {
        return setImageUrl(url);
    }

    public NetworkImageView placeholder(@DrawableRes int resId) {
        return setPlaceholderResId(resId);
    }

    public NetworkImageView placeHolder(@DrawableRes int resId) {
        return setPlaceholderResId(resId);
    }

    public NetworkImageView resize(int width, int height) {
        return setResizeDimensions(width, height);
    }

    /**
     * The URL's own form (path, http, res or a media id) picks where the image loads from; see
     * DraweeImageRequest.toUri.
     */
    public NetworkImageView loadType(int type) {
        return this;
    }

    /**
     * 展示.
     */
    public void load() {
        // The current URL, placeholders, error image, size and listener are read at this moment,
        // so all setters must be called before load().
        controller.load();
    }

    /**
     * 自定义 ImagePipeline, 例如缓存路径等.
     */
    public static void initImagePipeline(Context context, String diskCacheDir, final int maxMemoryCacheSize) {
        // With a null directory the method does nothing and the maxMemoryCacheSize argument is
        // ignored.
        if (diskCacheDir != null) {
            c_2 config = c_2.a(context).a(new File(diskCacheDir)).a();
            i supplier = new i((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)) {
                @Override
                public r a() {
                    // 内存里最多缓存 256 张图
                    return new r(maxMemoryCacheSize, 256, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
                }
            };
            d.a(context, h.a(context)
                    .a(config)
                    .a(supplier)
                    .a(true)
                    .c());
        }
    }

    /**
     * The context argument is not used.
     */
    public static void shutdown(Context context) {
        d.d().a();
    }

    /**
     * Goes through loadUrl rather than load, so the placeholder, error image, resize size and
     * listener set on this view are not applied.
     */
    public void loadImage(String imageUri) {
        controller.loadUrl(imageUri);
    }
}
