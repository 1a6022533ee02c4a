package lib.ut.api.response;

import lib.ys.network.resp.Response;

/**
 * A parsed server reply as the pages read it; ResponseParser's replies implement it.
 */
public interface ApiResult<T> extends Response<T> {
}
