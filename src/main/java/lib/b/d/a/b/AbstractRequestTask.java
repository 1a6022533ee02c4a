package lib.b.d.a.b;

import com.b.a.a.f.h;

import java.util.ArrayList;
import java.util.List;

import lib.b.b.HttpConstants;
import lib.b.b.HttpRequest;
import lib.b.b.RequestListener;
import lib.b.c.FilePart;
import lib.b.c.Header;
import lib.b.c.NameValuePair;
import lib.b.d.RequestTask;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request that RequestDispatcher starts: builds the OkHttp call from the HttpRequest, tagged
 * with the dispatcher's target, and keeps the listener, the id and the parsed result.
 */
public abstract class AbstractRequestTask implements RequestTask {
    private HttpRequest request;
    private Object tag;
    private int id;
    private RequestListener listener;
    private Object result;

    public AbstractRequestTask(HttpRequest request, Object tag, int id, RequestListener listener) {
        this.request = request;
        this.tag = tag;
        this.id = id;
        this.listener = listener;
    }

    /**
     * Sets the HTTP method, and the body where there is one.
     */
    protected abstract void setMethod(Request.Builder builder);

    protected String getUrl() {
        return request.getUrl();
    }

    public h buildCall() {
        // Tagged with the target given to this task, so the call can be found by it.
        Request.Builder builder = new Request.Builder().url(getUrl()).tag(tag);
        if (request.getHeaders() != null) {
            // addHeader keeps repeated names as separate headers.
            for (Header header : request.getHeaders())
                builder.addHeader(header.getName(), header.getValue());
        }
        // Runs after the url and headers are set; subclasses set the method and the body here.
        setMethod(builder);
        // Only builds the call; nothing is sent until it is enqueued or executed.
        return com.b.a.a.b_2.a().newCall(builder.build());
    }

    /**
     * Params and form params as a form body, or as a multipart body when the request has files.
     * Null params (ApiRequests.commonParams may hold some) are left out.
     */
    protected RequestBody buildBody() {
        // Copied, so adding the form params leaves the request's own list unchanged. getParams
        // must not be null.
        List<NameValuePair> pairs = new ArrayList<>(request.getParams());
        if (request.getFormParams() != null)
            pairs.addAll(request.getFormParams());
        List<FilePart> files = request.getFiles();
        // No files, or an empty list, gives a url-encoded form body, which is empty when there are
        // no params either.
        if (files == null || files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            // Null pairs are skipped here and in the multipart body below.
            for (NameValuePair pair : pairs)
                if (pair != null) form.add(pair.getName(), pair.getValue());
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (NameValuePair pair : pairs)
            if (pair != null) multipart.addFormDataPart(pair.getName(), pair.getValue());
        MediaType octetStream = MediaType.parse(HttpConstants.MimeType.OCTET_STREAM);
        // Each file's name is both its field name and its filename, and its data is sent with the
        // OCTET_STREAM type.
        for (FilePart file : files)
            multipart.addFormDataPart(file.getName(), file.getName(), RequestBody.create(octetStream, file.getData()));
        return multipart.build();
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public int getPriority() {
        // Every task has the same priority.
        return 0;
    }

    @Override
    public HttpRequest getRequest() {
        return request;
    }

    @Override
    public RequestListener getListener() {
        return listener;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    @Override
    public <T> T getResult() {
        // Unchecked: a wrong T fails at the caller. Stays null until a response has been parsed.
        return (T) result;
    }
}
