package lib.network.error;

/**
 * An error carrying the server's message, as CodedError(String) does.
 */
public class NetError extends CodedError {

    /**
     * Only passes the message on; all behaviour is CodedError's.
     */
    public NetError(String description) {
        super(description);
    }
}
