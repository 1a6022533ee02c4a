package lib.b.b;

import lib.network.error.BaseError;

/**
 * Http请求回调接口
 * 在主线程中响应客户端操作
 */
public interface RequestListener {

    /**
     * 重写该方法,提供自定义解析
     */
    Object parseResponse(int type, HttpResponse response)throws Exception;

    /**
     * 进度回调
     */
    void onProgress(int type, float progress, long contentLength);

    /**
     * 错误回调
     */
    void onError(int type, BaseError error);

    /**
     * 请求成功回调
     */
    void onSuccess(int type, Object data);
}
