/*
 * Tracks how many retries remain and the delay between them, defaulting to 3 retries and 1000.
 */
package lib.b.b;

/**
 * 定义请求重试机制
 */
public class RetryPolicy {


    private int retryCount;//默认失败后重试次数
    private long retryDelay;//默认每次重试失败后延迟时间

    public RetryPolicy() {
        retryCount = 3;
        retryDelay = 1000;
    }

    public RetryPolicy(int retryCount, long retryDelay) {
        this.retryCount = retryCount;
        this.retryDelay = retryDelay;
    }

    public RetryPolicy setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public RetryPolicy setRetryDelay(int retryDelay) {
        this.retryDelay = retryDelay;
        return this;
    }

    /**
     * Each call uses up one retry: with the default 3, calls return true, true, true, then false
     * as the count goes 2, 1, 0, -1, and it keeps falling afterwards.
     */
    public boolean canRetry() {
        retryCount--;
        return retryCount >= 0;
    }

    public long getRetryDelay() {
        return retryDelay;
    }
}
