/*
 * Base class holding the settings for one image load: URL, placeholders, error image, resize size
 * and listener. The public setters only store values, and subclasses read them through the
 * protected getters when their load() runs. Unset resource ids stay at Integer.MIN_VALUE and unset
 * sizes at 0, which the loader treats as "not given".
 */
package lib.ys.network.image.request;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntRange;
import android.widget.ImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import lib.ys.network.image.ImageLoadListener;
import lib.ys.network.image.placeholder.ImagePlaceholder;

/**
 * 定义图片加载请求的属性和行为.
 * <p>
 */
public abstract class ImageRequest {
    /**
     * Kept for subclasses; nothing in this class reads it.
     */
    protected Context context;
    protected ImageView imageView;
    private String url;
    /**
     * 占位图资源 ID, 需要强制指定无效值 {@link Integer#MIN_VALUE}, 以区分未设置和 0.
     */
    @DrawableRes
    private int placeholderResId = Integer.MIN_VALUE;
    /**
     * Uses the same Integer.MIN_VALUE "not set" value as placeholderResId.
     */
    private int errorResId = Integer.MIN_VALUE;
    /**
     * Null means no shaped placeholder is applied.
     */
    private ImagePlaceholder placeholder;
    private ImageLoadListener imageListener;
    /**
     * Width and height stay 0 until setResizeDimensions runs, and 0 makes the loader skip
     * resizing.
     */
    private int width;
    private int height;

    public ImageRequest(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }

    /**
     * 设置加载的图片地址.
     * <p>
     * 常用的 URI 类型如下:
     * <p/>
     * 网络图片: {@link ImageScheme#HTTP_SCHEME}
     * 本地文件: {@link ImageScheme#LOCAL_PATH_PREFIX}
     * 项目资源: {@link ImageScheme#RES_SCHEME}
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 设置图片加载显示站位图.
     */
    public void setPlaceholder(ImagePlaceholder placeholder) {
        this.placeholder = placeholder;
    }


    public void setImageListener(ImageLoadListener imageListener) {
        this.imageListener = imageListener;
    }

    /**
     * 设置占位图资源
     */
    public void setPlaceholderResId(@DrawableRes int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }

    /**
     * 设置加载出错占位图
     */
    public void setErrorResId(int errorResId) {
        this.errorResId = errorResId;
    }

    /**
     * 设置拉伸 ( 压缩 ) 尺寸.
     * <p>
     * 如果未设置宽高, 将执行默认动作.
     */
    public void setResizeDimensions(@IntRange(from = 1L, to = 2147483647L) int width, @IntRange(from = 1L, to = 2147483647L) int height) {
        // The IntRange annotations are not checked at run time; passing 0 or a negative value for
        // either side makes the loader use no resize.
        this.width = width;
        this.height = height;
    }

    protected String getUrl() {
        return url;
    }

    protected int getWidth() {
        return width;
    }

    protected int getHeight() {
        return height;
    }

    protected int getPlaceholderResId() {
        return placeholderResId;
    }

    protected int getErrorResId() {
        return errorResId;
    }

    protected ImagePlaceholder getPlaceholder() {
        return placeholder;
    }

    protected ImageLoadListener getImageListener() {
        return imageListener;
    }

    /**
     * 展示.
     */
    public abstract void load();
    /**
     * Loads a URL string directly, outside the stored settings.
     */
    public abstract void loadUrl(String url);

    /**
     * Source retention only, so the annotation is dropped on compiling and serves just as a holder
     * for these prefix constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageScheme {
        String RES_SCHEME = "res://";
        /**
         * 本地存储路径
         */
        String LOCAL_PATH_PREFIX = "/storage";
        /**
         * Used as a prefix, so it also matches "https" addresses.
         */
        String HTTP_SCHEME = "http";
    }
}
