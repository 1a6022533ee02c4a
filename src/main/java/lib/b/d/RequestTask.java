/*
 * A running request's id, tag, priority, request, listener and result.
 */
package lib.b.d;

import lib.b.b.HttpRequest;
import lib.b.b.RequestListener;

/**
 * 定义所有请求任务规范
 */
 public interface RequestTask {
    int getId();
    Object getTag();
    int getPriority();
    HttpRequest getRequest();
    RequestListener getListener();

    <T> T getResult();
}
