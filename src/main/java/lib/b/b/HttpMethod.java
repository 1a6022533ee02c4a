/*
 * Int codes for request kinds; the annotation marks ints limited to them, kept in source only.
 */
package lib.b.b;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Http请求方式
 */

@Retention(RetentionPolicy.SOURCE)
public @interface HttpMethod {
    int UNSPECIFIED = 0;
    int GET = 1;
    int POST = 2;
    int PUT = 3;
    int DOWNLOAD = 4;

}
