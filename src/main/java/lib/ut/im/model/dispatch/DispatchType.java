/*
 * Source-only annotation marking ints that hold a dispatch kind constant.
 */
package lib.ut.im.model.dispatch;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DispatchType {

    int KIND_ONE = 0x01;
    int KIND_TWO = 0x02;
}
