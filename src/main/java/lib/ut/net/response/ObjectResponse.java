/*
 * Response type based on BaseListResponse whose success code is 1000, as with ListResponse.
 */
package lib.ut.net.response;

import lib.ys.network.resp.BaseListResponse;

public class ObjectResponse<T> extends BaseListResponse<T> {

    @Override
    public int getSuccessCode() {
        return 1000;
    }
}
