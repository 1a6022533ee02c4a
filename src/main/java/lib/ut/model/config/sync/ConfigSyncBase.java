/*
 * Shared sync flow for one piece of server configuration. loadConfig applies the text saved in the
 * subclass store under "single_config", falls back to the bundled raw resource when that fails,
 * then sends the subclass request. parseResponse applies a response only when its "timestamp"
 * differs from the one kept in ConfigPrefs under getTimestampKey, and saves the new timestamp.
 * onSuccess then saves the accepted text, so the next loadConfig starts from it.
 */
package lib.ut.model.config.sync;

import android.support.annotation.RawRes;

import lib.network.RequestSender;
import lib.network.error.BaseError;
import lib.b.b.HttpRequest;
import lib.b.b.HttpResponse;
import lib.b.b.RequestListener;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.Logger;
import lib.ys.interfaces.NetworkCallback;
import lib.ys.util.JsonUtils;
import lib.ys.util.StringUtils;
import lib.ys.preference.BasePreferences;
import lib.ys.util.res.ResourceHelper;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConfigSyncBase implements NetworkCallback {

    // 配置文件的时间戳的键值
    protected static final String TIMESTAMP_KEY = "timestamp";

    /**
     * 子类必须覆盖此方法
     */
    protected abstract BasePreferences getStore();

    /**
     * 返回本地配置文件资源ID
     */
    @RawRes
    protected abstract int getConfigResId();

    /**
     * 解析配置文件
     *
     * @throws JSONException
     */
    protected abstract void applyConfig(String response) throws JSONException;

    /**
     * 创建检查更新请求
     */
    protected abstract HttpRequest createRequest();

    /**
     * 获取时间戳的key
     */
    protected abstract String getTimestampKey();

    protected final String tag = getClass().getSimpleName();

    private RequestSender loader;

    @Override
    public void request(int what, HttpRequest request) {
        request(what, request, this);
    }

    @Override
    public void request(int what, HttpRequest request, RequestListener callback) {
        // Created on first send and reused; clear and cancel do nothing until a request has gone
        // out.
        if (loader == null) {
            loader = new RequestSender(getClass().getName(), this);
        }
        loader.send(what, request, callback);
    }

    @Override
    public void clear() {
        if (loader != null) {
            loader.clear();
        }
    }

    @Override
    public void cancel(int what) {
        if (loader != null) {
            loader.cancel(what);
        }
    }

    /**
     * 读取全局配置
     */
    public void loadConfig() {
        //从本地存储中获取
        String localConfig = getStore().getString("single_config");
        // If the stored text fails to apply, the bundled resource is tried; a failure there is
        // only logged, and the update request is still sent.
        if (!tryApply(localConfig)) {
            //使用本地资源文件
            localConfig = loadLocalConfig();
            tryApply(localConfig);
        }
        //获取最新配置
        request(0, createRequest());
    }

    /**
     * 尝试应用配置
     *
     * @param configStr response字符串
     * @return 是否能应用配置
     */
    private boolean tryApply(String configStr) {
        boolean success = true;
        // Every exception counts as failure, so a parser error never escapes loadConfig or
        // parseResponse.
        try {
            applyConfig(configStr);
        } catch (Exception e) {
            Logger.error(tag, "config", e);
            success = false;
        }
        return success;
    }

    /**
     * 读取本地配置
     */
    private String loadLocalConfig() {
        return ResourceHelper.getRawString(getConfigResId());
    }

    @Override
    public Object parseResponse(int what, HttpResponse response) throws JSONException {
        // Stays null for an unchanged timestamp and for a response that fails to apply, so
        // onSuccess saves nothing in either case.
        String newConfig = null;
        String text = response.getContent();
        String timestamp = extractNewTimestamp(text);
        //没有新版本
        if (StringUtils.isEmpty(timestamp)) {
            Logger.debug(tag, "onNetworkResponse()\u6ca1\u6709\u65b0\u7248\u672c");
        } else if (tryApply(text)) {

            newConfig = text;
            //需要保存到本地
            ConfigPrefs.getInstance().put(getTimestampKey(), timestamp);
        }
        return newConfig;
    }

    @Override
    public void onSuccess(int what, Object result) {
        if (result != null) {
            getStore().put("single_config", result);
        }
    }

    /**
     * 检查是否有新配置，有返回新时间戳，无返回“”
     */
    protected String extractNewTimestamp(String response) {
        String result;
        try {
            JSONObject object = new JSONObject(response);
            String newTimestamp = JsonUtils.getString(object, TIMESTAMP_KEY);
            String oldTimestamp = ConfigPrefs.getInstance().getString(getTimestampKey());
            // Stored "5" and response "5" give "" (no update); response "6" gives "6". Text that
            // is not a JSON object also yields "".
            result = newTimestamp.equals(oldTimestamp) ? "" : newTimestamp;
        } catch (JSONException e) {
            Logger.error(tag, "checkNew", e);
            result = "";
        }
        return result;
    }

    @Override
    public void onProgress(int what, float progress, long fileSize) {
    }

    @Override
    public void onNetworkError(int what, BaseError error) {
        Logger.debug(tag, "onNetworkError(): what = [" + what + "]"
                + ", error = [" + error.getMessage() + "]");
    }

}
