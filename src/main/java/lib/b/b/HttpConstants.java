/*
 * String constants for HTTP header names, the gzip, identity and bytes header values used with
 * Accept-Encoding, Content-Encoding and Accept-Ranges, and the generic binary MIME type.
 */
package lib.b.b;

/**
 * Http常量
 */
public class HttpConstants {

    public interface HeaderName {
        String USER_AGENT = "User-Agent";
        String CONTENT_LENGTH = "Content-Length";
        String CONTENT_TYPE = "Content-Type";
        String CONTENT_ENCODING = "Content-Encoding";
        String ACCEPT_ENCODING = "Accept-Encoding";
        String GZIP = "gzip";
        String IDENTITY = "identity";
        String ACCEPT_RANGES = "Accept-Ranges";
        String BYTES = "bytes";
        String CONTENT_RANGE = "Content-Range";

    }

    public interface MimeType {
        String OCTET_STREAM = "application/octet-stream";
    }
}
