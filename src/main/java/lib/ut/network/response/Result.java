package lib.ut.network.response;

import lib.ys.network.resp.Response;

/**
 * A parsed server reply holding one object; ResponseParser's replies implement it.
 */
public interface Result<T> extends Response<T> {
}
