/*
 * ImageRequest that turns the stored settings into a controller for a SimpleDraweeView each time
 * load() runs. Placeholders are applied only when they differ from the ones applied last, which
 * are remembered in fields. The URL string is mapped to a Uri by toUri, and a resize size switches
 * load() to a path that builds an explicit request. The load listener is wrapped once and reads
 * the current ImageLoadListener on every callback.
 */
package lib.ys.network.image.request;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.facebook.drawee.a.a.d;
import com.facebook.drawee.a.a.f;
import com.facebook.drawee.e.q;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.d.e;
import com.facebook.imagepipeline.e.g;
import com.facebook.imagepipeline.m.c_2;

import lib.ys.network.image.ImageDimensions;
import lib.ys.network.image.ImageLoadListener;
import lib.ys.network.image.placeholder.AspectRatioPlaceholder;
import lib.ys.network.image.placeholder.ColorRatioPlaceholder;
import lib.ys.network.image.placeholder.ImagePlaceholder;
import lib.ys.util.StringUtils;

/**
 * 以 Fresco 作为底层实现.
 */

public class DraweeImageRequest extends ImageRequest {
    private SimpleDraweeView draweeView;
    /**
     * Obtained once per instance and reused on every load().
     */
    private f controllerBuilder = d.b();
    /**
     * Null means no resource placeholder has been applied yet, which a plain int could not
     * express.
     */
    private @DrawableRes
    Integer appliedPlaceholderResId;
    private ImagePlaceholder appliedPlaceholder;
    /**
     * Stays null until a non-null ImageLoadListener is set, and is then created only once.
     */
    private com.facebook.drawee.c.d controllerListener;

    public DraweeImageRequest(Context context, ImageView imageView) {
        super(context, imageView);
        // The cast requires the passed view to be a SimpleDraweeView; NetworkImageView passes
        // itself.
        draweeView = (SimpleDraweeView) imageView;
        draweeView.getHierarchy().a(q.c_2.g_3);
    }

    @Override
    public void load() {
        // Runs on every load, but applyPlaceholder skips work when the values equal those applied
        // before.
        applyPlaceholder(getPlaceholderResId(), getPlaceholder());
        // Integer.MIN_VALUE is the "not set" value from ImageRequest, so 0 and other values are
        // still passed on.
        if (getErrorResId() != Integer.MIN_VALUE) {
            draweeView.getHierarchy().a(getErrorResId());
        }
        com.facebook.drawee.c.a_2 controller;
        // Both sizes must be positive: after setResizeDimensions(200, 100) the first branch builds
        // a request with that size, while the unset default of 0 and 0 takes the plain Uri branch.
        if (getWidth() > 0 && getHeight() > 0) {
            c_2 request = com.facebook.imagepipeline.m.d.a(toUri(getUrl())).a(new com.facebook.imagepipeline.d.d(getWidth(), getHeight())).a(e.a()).o();
            // The view's current controller is handed to the builder on both paths before the new
            // one is built.
            controller = controllerBuilder.a(draweeView.getController())
                    .b(request)
                    .a(controllerListener)
                    .r();
        } else {
            controller = controllerBuilder.a(draweeView.getController())
                    .a(controllerListener)
                    .a(toUri(getUrl()))
                    .r();
        }
        draweeView.setController(controller);
    }

    @Override
    public void setImageListener(ImageLoadListener imageListener) {
        super.setImageListener(imageListener);
        // Because the wrapper is made only once, later calls just change the stored listener; the
        // callbacks look it up each time, so the newest one is used, and after setting null they
        // do nothing.
        if (imageListener != null && controllerListener == null) {
            controllerListener = new com.facebook.drawee.c.c_2<com.facebook.imagepipeline.h.e>() {
                @Override
                public void a(String id, final com.facebook.imagepipeline.h.e imageInfo, Animatable animatable) {
                    if (draweeView == null) {
                        return;
                    }
                    if (getImageListener() != null) {
                        // Success is reported only when image info is present; otherwise the
                        // listener hears nothing.
                        if (imageInfo != null) {
                            // The width and height are read from imageInfo when asked, not copied
                            // at this point.
                            ImageDimensions dimensions = new ImageDimensions() {
                                @Override
                                public int getWidth() {
                                    return imageInfo.g();
                                }

                                @Override
                                public int getHeight() {
                                    return imageInfo.h();
                                }
                            };
                            getImageListener().onSuccess(dimensions);
                        }
                    }
                }

                @Override
                public void b(String id, Throwable throwable) {
                    if (draweeView == null) {
                        return;
                    }
                    if (getImageListener() != null) {
                        getImageListener().onFailure();
                    }
                }
            };
        }
    }

    @Override
    public void loadUrl(String url) {
        // Parses the string with Uri.parse directly, so toUri's mapping of paths and media ids
        // does not apply, and the same Uri is passed to three calls on the builder.
        g builder = d.d();
        Uri uri = Uri.parse(url);
        builder.a(uri);
        builder.b(uri);
        builder.c(uri);
    }

    /**
     * 设置占位显示.
     */
    private void applyPlaceholder(@DrawableRes int placeholderResId, @Nullable ImagePlaceholder placeholder) {
        // The default Integer.MIN_VALUE and 0 both fail this check, so no resource placeholder is
        // applied for them.
        if (placeholderResId > 0) {
            // The comparison unboxes the Integer, which the null check before it makes possible.
            if (appliedPlaceholderResId == null || appliedPlaceholderResId != placeholderResId) {
                draweeView.getHierarchy().b(placeholderResId);
                appliedPlaceholderResId = Integer.valueOf(placeholderResId);
            }
        }
        if (placeholder != null) {
            // Relies on equals, so an equal ColorRatioPlaceholder set again, with the same color
            // and ratio, is not applied twice.
            if (appliedPlaceholder == null || !appliedPlaceholder.equals(placeholder)) {
                if (placeholder instanceof ColorRatioPlaceholder) {
                    com.facebook.drawee.f.e roundingParams = draweeView.getHierarchy().f();
                    // Without existing parameters new ones are created; existing ones get a(true)
                    // before the color and ratio are set.
                    if (roundingParams == null) {
                        roundingParams = com.facebook.drawee.f.e.e();
                    } else {
                        roundingParams.a(true);
                    }
                    ColorRatioPlaceholder colorRatioPlaceholder = (ColorRatioPlaceholder) placeholder;
                    roundingParams.a(colorRatioPlaceholder.getColor(), colorRatioPlaceholder.getRatio());
                    draweeView.getHierarchy().a(roundingParams);
                } else if (placeholder instanceof AspectRatioPlaceholder) {
                    AspectRatioPlaceholder ratioPlaceholder = (AspectRatioPlaceholder) placeholder;
                    com.facebook.drawee.f.e roundingParams = draweeView.getHierarchy().f();
                    if (roundingParams == null) {
                        roundingParams = com.facebook.drawee.f.e.b((float) ratioPlaceholder.getRadius());
                    } else {
                        roundingParams.a((float) ratioPlaceholder.getRadius());
                    }
                    draweeView.getHierarchy().a(roundingParams);
                }
                // Recorded even when the placeholder is neither known type, so an equal one later
                // is skipped too.
                appliedPlaceholder = placeholder;
            }
        }
    }

    private Uri toUri(String imageUri) {
        // 既不是本地路径, 也没协议头, 按 external 内容资源处理
        return StringUtils.isEmpty(imageUri) ? Uri.EMPTY :
                imageUri.startsWith(ImageScheme.LOCAL_PATH_PREFIX) ? Uri.parse("file:" + imageUri) :
                        imageUri.startsWith(ImageScheme.HTTP_SCHEME) ? Uri.parse(imageUri) :
                                imageUri.startsWith(ImageScheme.RES_SCHEME) ? Uri.parse(imageUri) :
                                        Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageUri);
    }
}
