/*
 * Describes one HTTP call: its method, URL, plain params, form params, file parts, headers,
 * download target and retry policy. Builder gathers these through chained calls, and build()
 * copies them into a new HttpRequest through the protected add methods. Of the lists, only params
 * is created up front. The others stay null until something is added, so callers of getFiles,
 * getHeaders and getFormParams must handle null. initHttpClient is static and separate: it builds
 * the shared OkHttpClient once.
 */
package lib.b.b;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lib.b.c.FilePart;
import lib.b.c.Header;
import lib.b.c.NameValuePair;
import okhttp3.OkHttpClient;

/**
 * Http请求
 */
public class HttpRequest {

    /**
     * Holds one of the HttpMethod codes; the annotation documents this but is gone at runtime, so
     * any int is accepted.
     */
    @HttpMethod
    private int method = HttpMethod.UNSPECIFIED;//请求方法
    private String url;
    private String filePath;
    private String fileName;
    private List<NameValuePair> params;
    private List<FilePart> fileParts;
    private List<Header> headers;
    private List<NameValuePair> formParams;
    private RetryPolicy retryPolicy;

    public HttpRequest(@HttpMethod int method, String url) {
        this.method = method;
        this.url = url;
        // params is the only list made eagerly, so getParams never returns null.
        params = new ArrayList<>();
    }


    public HttpRequest setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * String.valueOf turns any value into text, a null becoming the string "null", so unlike
     * Builder.addParam nothing is skipped here.
     */
    protected void addParam(String key, Object value) {
        params.add(new NameValuePair(key, String.valueOf(value)));
    }

    /**
     * A null list is ignored; otherwise its elements are appended after any already present.
     */
    protected void addParams(List<NameValuePair> list) {
        if (list != null)
            params.addAll(list);
    }

    protected void addFile(String name, byte[] data) {
        addFileWithName(name, data, "");
    }

    protected void addFiles(List<FilePart> list) {
        if (list != null) {
            if (fileParts == null)
                fileParts = new ArrayList<>();
            fileParts.addAll(list);
        }
    }

    /**
     * The part name is name directly followed by filename with no separator, e.g. "file" and
     * "a.jpg" give "filea.jpg"; addFile passes "" so the name stays as given.
     */
    protected void addFileWithName(String name, byte[] data, String filename) {
        if (fileParts == null)
            fileParts = new ArrayList<>();
        fileParts.add(new FilePart(name + filename, data));
    }

    public List<FilePart> getFiles() {
        return fileParts;
    }

    protected void addHeader(String name, String value) {
        if (headers == null)
            headers = new ArrayList<>();
        headers.add(new Header(name, value));
    }

    protected void addHeaders(List<Header> list) {
        if (list != null) {
            if (headers == null)
                headers = new ArrayList<>();
            headers.addAll(list);
        }
    }

    public List<Header> getHeaders() {
        return headers;
    }

    protected void addFormParam(String key, String value) {
        if (formParams == null)
            formParams = new ArrayList<>();
        formParams.add(new NameValuePair(key, value));
    }

    protected void addFormParam(String key, int value) {
        addFormParam(key, String.valueOf(value));
    }

    protected void addFormParams(List<NameValuePair> list) {
        if (list != null) {
            if (formParams == null)
                formParams = new ArrayList<>();
            formParams.addAll(list);
        }
    }

    public List<NameValuePair> getFormParams() {
        return formParams;
    }

    public List<NameValuePair> getParams() {
        return params;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 初始化Http请求
     */
    public static void initHttpClient(Context context) {
        // Connect and read timeouts are each 30 * 1000 ms, i.e. 30 seconds; the built client is
        // then passed to b_2.a.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS).build();
        com.b.a.a.b_2.a(client);
    }

    /**
     * The generic returns rely on an unchecked cast, so a subclass builder keeps its own type
     * through a chain; a T that does not match the real builder fails with ClassCastException
     * where the result is assigned.
     */
    public static class Builder {
        @HttpMethod
        private int method = HttpMethod.UNSPECIFIED;//请求方法
        private String url;
        private String filePath;
        private String fileName;
        protected List<NameValuePair> params;
        protected List<FilePart> fileParts;
        protected List<Header> headers;
        protected List<NameValuePair> formParams;


        public Builder(String url) {
            this.url = url;
            params = new ArrayList<>();
        }

        public <T extends HttpRequest.Builder> T get() {
            method = HttpMethod.GET;
            return (T) this;
        }

        public <T extends HttpRequest.Builder> T post() {
            method = HttpMethod.POST;
            return (T) this;
        }


        public <T extends HttpRequest.Builder> T put() {
            method = HttpMethod.PUT;
            return (T) this;
        }

        /**
         * Sets the method and the download target together; build copies the path and name only
         * while the method is still DOWNLOAD.
         */
        public <T extends HttpRequest.Builder> T download(String filePath, String fileName) {
            method = HttpMethod.DOWNLOAD;
            this.filePath = filePath;
            this.fileName = fileName;
            return (T) this;
        }

        public <T extends HttpRequest.Builder> T addParam(String key, String value) {
            // Null or empty values are dropped, so optional values can be passed without checks;
            // the int and long overloads always add, since their text is never empty.
            if (!TextUtils.isEmpty(value))
                params.add(new NameValuePair(key, String.valueOf(value)));
            return (T) this;
        }

        public <T extends HttpRequest.Builder> T addParam(String key, int value) {
            addParam(key, String.valueOf(value));
            return (T) this;
        }

        public <T extends HttpRequest.Builder> T addParam(String key, long value) {
            addParam(key, String.valueOf(value));
            return (T) this;
        }

        public <T extends HttpRequest.Builder> T addParams(List<NameValuePair> list) {
            params.addAll(list);
            return (T) this;
        }

        public <T extends HttpRequest.Builder> T addFile(String name, byte[] data) {
            return addFileWithName(name, data, "");
        }

        public <T extends HttpRequest.Builder> T addFileWithName(String name, byte[] data, String filename) {
            if (fileParts == null)
                fileParts = new ArrayList<>();
            fileParts.add(new FilePart(name + filename, data));
            return (T) this;
        }

        public <T extends HttpRequest.Builder> T addHeader(String name, String value) {
            if (headers == null)
                headers = new ArrayList<>();
            headers.add(new Header(name, value));
            return (T) this;
        }

        public <T extends HttpRequest.Builder> T addFormParam(String key, String value) {
            if (formParams == null)
                formParams = new ArrayList<>();
            formParams.add(new NameValuePair(key, value));
            return (T) this;
        }

        public <T extends HttpRequest.Builder> T addFormParam(String key, int value) {
            addFormParam(key, String.valueOf(value));
            return (T) this;
        }

        /**
         * Each list is copied into the request's own list by addAll, so later calls on this
         * Builder do not alter a built request; a null Builder list leaves the request's field
         * null.
         */
        public HttpRequest build() {
            HttpRequest request = new HttpRequest(method, url);
            // If download() was followed by get(), post() or put(), the path and name set earlier
            // are not carried over.
            if (method == HttpMethod.DOWNLOAD) {
                request.setFilePath(filePath);
                request.setFileName(fileName);
            }
            request.addFormParams(formParams);
            request.addParams(params);
            request.addFiles(fileParts);
            request.addHeaders(headers);
            return request;
        }

    }

}
