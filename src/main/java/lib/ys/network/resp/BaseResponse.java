/*
 * Single-object response that stores data, code and message, with success decided by comparing the
 * code to the subclass's success code.
 */
package lib.ys.network.resp;

public abstract class BaseResponse<T> implements Response<T> {
    private T data;
    private int code;
    private String message;

    public BaseResponse() {
    }

    public BaseResponse(T data) {
        this.data = data;
    }

    @Override
    public void setData(T data) {
        this.data = data;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * As with the list types, an unset code of 0 counts as success when getSuccessCode returns 0.
     */
    @Override
    public boolean isSuccess() {
        return code == getSuccessCode();
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public abstract int getSuccessCode();
}
