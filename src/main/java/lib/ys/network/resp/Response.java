package lib.ys.network.resp;

/**
 * Server Response, 用于获取 JSON 的外层数据结构.
 */
public interface Response<T> {
    /**
     * List implementations ignore this and return their items from getData.
     */
    void setData(T data);

    T getData();

    void setCode(int code);

    int getCode();

    /**
     * True when getCode equals getSuccessCode.
     */
    boolean isSuccess();

    void setMessage(String message);

    String getMessage();

    /**
     * 表示成功的 code, 用于 {@link #isSuccess()} 的判断.
     */
    int getSuccessCode();
}
