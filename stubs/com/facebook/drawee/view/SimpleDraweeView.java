// Stands in for Fresco's SimpleDraweeView: an ImageView whose hierarchy shows the placeholder, the
// failure image, the rounding set on it and the image at a file, resource ("res:///<id>" or
// "res:///<type>/<name>") or content URI, decoded when a controller is set. An http(s) URI is
// fetched on OkHttp's threads through the app's client (com.b.a.a.b_2), decoded there and shown on
// the main thread; a failed or unsuccessful fetch shows the failure image. Nothing is cached.
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.c.a_2;
import com.facebook.drawee.e.q;
import com.facebook.drawee.f.e;
import com.facebook.imagepipeline.m.c_2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SimpleDraweeView extends ImageView {
    private final Hierarchy hierarchy = new Hierarchy();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private a_2 controller;
    private Drawable image;
    private boolean failed;

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public Hierarchy getHierarchy() {
        return hierarchy;
    }

    public a_2 getController() {
        return controller;
    }

    public void setController(a_2 controller) {
        this.controller = controller;
        image = null;
        failed = false;
        Uri uri = controller == null || controller.request == null ? null : controller.request.uri;
        if (uri == null || uri.getScheme() == null) {
            show();
            return;
        }
        if (uri.getScheme().startsWith("http")) {
            show();
            fetch(controller);
            return;
        }
        try {
            // A file, resource or content image is decoded here on the calling thread, so the
            // listener hears before setController returns; Fresco decodes off the main thread.
            image = decode(controller.request);
        } catch (IOException | RuntimeException ex) {
            loaded(controller, null, ex);
            return;
        }
        loaded(controller, image, null);
    }

    /** Shows the image, or the failure image when there is none, and tells the listener. */
    private void loaded(a_2 controller, Drawable image, Exception ex) {
        String id = controller.request.uri.toString();
        this.image = image;
        failed = image == null;
        show();
        if (controller.listener == null) {
            return;
        }
        if (failed) {
            controller.listener.b(id, ex);
        } else {
            controller.listener.a(id, new com.facebook.imagepipeline.h.e(
                    image.getIntrinsicWidth(), image.getIntrinsicHeight()), null);
        }
    }

    /** Gets and decodes the image on OkHttp's threads; it is shown on the main thread. */
    private void fetch(final a_2 controller) {
        Request request = new Request.Builder().url(controller.request.uri.toString()).build();
        com.b.a.a.b_2.a().newCall(request).b(new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                deliver(controller, null, ex);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + ": " + controller.request.uri);
                    }
                    deliver(controller, decode(body.byteStream(), controller.request), null);
                } catch (IOException | RuntimeException ex) {
                    deliver(controller, null, ex);
                }
            }
        });
    }

    private void deliver(final a_2 controller, final Drawable image, final Exception ex) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // a controller set since then has its own image
                if (controller == SimpleDraweeView.this.controller) {
                    loaded(controller, image, ex);
                }
            }
        });
    }

    private Drawable decode(c_2 request) throws IOException {
        Uri uri = request.uri;
        if ("res".equals(uri.getScheme())) {
            String name = uri.getLastPathSegment();
            int resId = TextUtils.isDigitsOnly(name) ? Integer.parseInt(name) : getResources()
                    .getIdentifier(name, uri.getPathSegments().get(0), getContext().getPackageName());
            return getResources().getDrawable(resId, getContext().getTheme());
        }
        try (InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : getContext().getContentResolver().openInputStream(uri)) {
            return decode(in, request);
        }
    }

    /** Decodes the image in the stream, fitted to the request's resize. */
    private Drawable decode(InputStream in, c_2 request) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        if (bitmap == null) {
            throw new IOException("not an image: " + request.uri);
        }
        com.facebook.imagepipeline.d.d resize = request.resize;
        if (resize != null && (bitmap.getWidth() > resize.width || bitmap.getHeight() > resize.height)) {
            float scale = Math.min((float) resize.width / bitmap.getWidth(), (float) resize.height / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return new BitmapDrawable(getResources(), bitmap);
    }

    /** The image once shown; before that the placeholder, or the failure image after a failure. */
    private void show() {
        if (image != null) {
            setImageDrawable(image);
        } else if (failed && hierarchy.failureResId != 0) {
            setImageResource(hierarchy.failureResId);
        } else {
            setImageResource(hierarchy.placeholderResId);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        e rounding = hierarchy.rounding;
        if (rounding == null) {
            super.onDraw(canvas);
            return;
        }
        float radius = rounding.circle ? Math.min(getWidth(), getHeight()) / 2f : rounding.radius;
        Path outline = new Path();
        outline.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(outline);
        super.onDraw(canvas);
        canvas.restore();
        if (rounding.borderWidth > 0) {
            borderPaint.setColor(rounding.borderColor);
            borderPaint.setStrokeWidth(rounding.borderWidth);
            canvas.drawPath(outline, borderPaint);
        }
    }

    /** Stands in for Fresco's drawee hierarchy. */
    public class Hierarchy {
        private int placeholderResId;
        private int failureResId;
        private e rounding;

        /**
         * This sets the scale type of the whole view, so the placeholder and failure image take it
         * too; in Fresco it applies only to the actual image.
         */
        public void a(q.c_2 scaleType) {
            setScaleType(scaleType.scaleType);
        }

        /** The failure image. */
        public void a(int resId) {
            failureResId = resId;
            show();
        }

        /** The placeholder image. */
        public void b(int resId) {
            placeholderResId = resId;
            show();
        }

        public e f() {
            return rounding;
        }

        public void a(e rounding) {
            this.rounding = rounding;
            invalidate();
        }
    }
}
