/*
 * Holds a fixed int identifier for data parse errors, grouped under ParseErrors.
 */
package lib.network;

public final class Ids {

    public static final class ParseErrors {
        public static final int parse_data_err = 2131231115;
    }
}
