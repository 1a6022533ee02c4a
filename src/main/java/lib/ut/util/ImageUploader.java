/*
 * Uploads a batch of images and reports once, when all of them are done. Remote URLs (starting
 * with http) count as already uploaded. Local files are loaded downsampled, compressed to JPEG and
 * sent through RequestSender, whose callbacks come back to this class. Results collect in
 * uploadedUrls, and checkAllUploaded fires the callback with all URLs and a pics JSON once the map
 * holds count entries, then resets for reuse. Any error cancels the sender, clears the state and
 * reports the message.
 */
package lib.ut.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.network.RequestSender;
import lib.network.error.BaseError;
import lib.b.b.HttpRequest;
import lib.b.b.HttpResponse;
import lib.b.b.RequestListener;
import lib.ut.model.UploadResult;
import lib.ut.AppResources;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.net.response.ListResponse;
import lib.ys.Logger;
import lib.ys.util.StringUtils;
import lib.ys.util.res.ResourceHelper;
import lib.ys.p.bitmap.BitmapLoader;
import lib.ys.p.bitmap.BitmapUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploader implements RequestListener {
    private static final String TAG = ImageUploader.class.getSimpleName();

    private RequestSender uploader = new RequestSender(getClass().getName(), this);
    private UploadCallback callback;

    /**
     * Keys must be distinct per image for the size to reach count. Remote entries use the URL plus
     * its index, so the same URL at index 0 and 1 gives two keys. Uploads use the id taken from
     * the server result.
     */
    private Map<String, String> uploadedUrls = new HashMap<>();
    private int count;

    public interface UploadCallback {
        void onSuccess(String[] urls, String picJson);

        void onFailure(String reason);
    }

    public void uploadImages(ArrayList<String> imageUris, UploadCallback callback) {
        // Null or empty input returns without calling the callback at all.
        if (imageUris == null || imageUris.isEmpty()) return;
        this.callback = callback;
        this.count = imageUris.size();
        // count is set before any request goes out, so every later check, including those run from
        // callbacks, compares against the full batch size.
        for (int i = 0; i < count; i++) {
            String imageUri = imageUris.get(i);
            if (imageUri.startsWith("http")) {
                uploadedUrls.put(imageUri + i, imageUri);
            } else {
                Bitmap bitmap = BitmapLoader.loadFileWidthSampled(imageUri, 1024000);
                // An image that can't be read fails the batch, as a failed upload does.
                if (bitmap == null) {
                    onError(imageUri.hashCode(), new BaseError(ResourceHelper.getString(AppResources.StringRes.toast_pick_photo_failed)));
                    return;
                }
                byte[] compBytes = BitmapUtils.toJpegBytes(bitmap, 80);
                uploadBytes(imageUri.hashCode(), compBytes);
                // The bitmap is recycled once its JPEG bytes are made, because only the bytes are
                // sent.
                BitmapUtils.recycleBitmap(bitmap);
            }
        }
        // Covers batches with no local files. For example, two http URLs fill the map to 2, which
        // equals count, so the batch succeeds right here without sending any request.
        checkAllUploaded();
    }

    public void uploadImage(String imageUri, UploadCallback callback) {
        if (StringUtils.isEmpty(imageUri)) return;
        ArrayList<String> imageUris = new ArrayList<>();
        imageUris.add(imageUri);
        uploadImages(imageUris, callback);
    }

    /**
     * A null JPEG result is skipped without counting; uploadImages fails the batch before that.
     */
    private void uploadBytes(final int imageHash, byte[] compBytes) {
        if (compBytes == null) {
            Logger.w(TAG, "exeUploadTask()图片为空");
            return;
        }
        HttpRequest req = ApiRequests.uploadImageRequest(compBytes);
        uploader.send(imageHash, req, this);
    }

    public void cancel() {
        if (uploader != null) {
            uploader.clear();
        }
    }

    @Override
    public Object parseResponse(int requestId, HttpResponse response) throws Exception {
        return ResponseParser.parseList(response.getContent(), UploadResult.class);
    }

    @Override
    public void onSuccess(int requestId, Object result) {
        Logger.d(TAG, "onNetworkSuccess id: " + requestId);
        if (result != null) {
            // Each successful result stores its server id and url pair. A null result records
            // nothing and leaves the batch waiting.
            UploadResult uploadResult = (UploadResult) ((ListResponse) result).getData();
            uploadedUrls.put(uploadResult.getString(UploadResult.UploadField.id), uploadResult.getString(UploadResult.UploadField.url));
            checkAllUploaded();
        }
    }

    private void checkAllUploaded() {
        if (uploadedUrls.size() == count) {   // 都传完了
            Logger.d(TAG, "all uploaded");
            if (callback != null) {
                String[] urls = new String[count];
                // The URL order follows HashMap iteration, so it need not match the input order.
                urls = uploadedUrls.values().toArray(urls);
                callback.onSuccess(urls, toPicsJsonFromArray(urls));
            }
            // Clearing the map and zeroing count lets the same instance start a new batch.
            uploadedUrls.clear();
            count = 0;
        }
    }

    @Override
    public void onError(int requestId, BaseError baseError) {
        Logger.d(TAG, "onNetworkError id: " + requestId);
        // Stops the sender through cancel, then resets the same state that a finished batch
        // resets, so the instance can be reused.
        cancel();
        uploadedUrls.clear();
        count = 0;
        if (callback != null) {
            callback.onFailure(baseError.getMessage());
        }
    }

    @Override
    public void onProgress(int requestId, float progress, long fileSize) {
    }

    public String toPicsJsonFromArray(String[] urls) {
        return toPicsJson(Arrays.asList(urls));
    }

    /**
     * Produces {"pics":[{"url":...},...]}, and an empty list gives a pics array with no entries.
     * On JSONException the trace is printed and the initial empty result is returned.
     */
    public String toPicsJson(List<String> urls) {
        String result = "";
        try {
            JSONArray array = new JSONArray();
            for (String url : urls) {
                JSONObject obj = new JSONObject();
                obj.put("url", url);
                array.put(obj);
            }
            JSONObject picsObj = new JSONObject();
            picsObj.put("pics", array);
            result = picsObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
