package lib.b.d.a.b;

import lib.b.b.HttpRequest;
import lib.b.b.RequestListener;

/**
 * A GET whose body DownloadTaskCallback writes to the request's filePath/fileName.
 */
public class DownloadRequestTask extends GetRequestTask {

    /**
     * Adds nothing to a GET: the URL and the verb come from GetRequestTask unchanged.
     */
    public DownloadRequestTask(HttpRequest request, Object tag, int id, RequestListener listener) {
        super(request, tag, id, listener);
    }
}
