/*
 * BaseError subtype holding just a message, which gets code -1.
 */
package lib.network.error;

public class MessageError extends BaseError {

    public MessageError(String msg)
    {
        super(msg);
    }
}
