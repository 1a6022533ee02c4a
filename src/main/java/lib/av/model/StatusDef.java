/*
 * Source-only annotation grouping four int constants, 0 through 3, under one type; it is not kept
 * in compiled classes.
 */
package lib.av.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StatusDef {

    public static final int
    KIND_ZERO = 0,
    KIND_ONE = 1,
    KIND_TWO = 2,
    KIND_THREE = 3;
}
