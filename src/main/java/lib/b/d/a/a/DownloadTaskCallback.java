/*
 * Replaces read so that the body streams to the file named by the request instead of becoming a
 * string. The content of the success response is the file's absolute path.
 */
package lib.b.d.a.a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lib.b.b.HttpRequest;
import lib.b.b.HttpResponse;
import lib.b.d.MainThreadDispatcher;
import lib.b.d.a.b.AbstractRequestTask;
import okhttp3.Response;

/**
 * Writes the body to filePath/fileName, posting the progress in percent; the response handed to
 * the listener holds the file's path as its content.
 */
public class DownloadTaskCallback extends RequestTaskCallback {

    public DownloadTaskCallback(AbstractRequestTask task, MainThreadDispatcher dispatcher) {
        super(task, dispatcher);
    }

    @Override
    protected HttpResponse read(Response response) throws IOException {
        HttpRequest request = task.getRequest();
        File file = new File(request.getFilePath(), request.getFileName());
        // Missing folders are created before the file stream opens, so a new folder path works.
        file.getParentFile().mkdirs();
        long length = response.body().contentLength();
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long loaded = 0;
            int n, percent = -1;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                loaded += n;
                // Progress is sent only when the length is known and the whole percent changes.
                // Example: with length 200000, after 8192 bytes the percent is 4, and it is posted
                // once until it reaches 5.
                if (length > 0 && (int) (loaded * 100 / length) != percent) {
                    percent = (int) (loaded * 100 / length);
                    dispatcher.postProgress(task, percent, length);
                }
            }
        } finally {
            // Only the file is closed here; the response is closed by the base class's finally.
            out.close();
        }
        HttpResponse httpResponse = new HttpResponse();
        httpResponse.setContent(file.getAbsolutePath());
        return httpResponse;
    }
}
