/*
 * Response type that reports 1000 as its success code and joins BaseResponse with the ApiResult
 * and Result interfaces.
 */
package lib.ut.net.response;

import lib.ut.api.response.ApiResult;
import lib.ut.network.response.Result;
import lib.ys.network.resp.BaseResponse;

public class ListResponse<T> extends BaseResponse<T> implements ApiResult<T>, Result<T> {

    @Override
    public int getSuccessCode() {
        return 1000;
    }
}
