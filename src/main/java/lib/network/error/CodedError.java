/*
 * BaseError subtype whose constructors pass straight to the parent, so a description alone gets
 * code -1 and no arguments give code 0 with an empty description.
 */
package lib.network.error;

public class CodedError extends BaseError
{
    public CodedError()
    {
        super();
    }

    public CodedError(String description){
        super(description);
    }

    public CodedError(int code, String description)
    {
        super(code, description);
    }

    public CodedError(int code, String description, Exception cause)
    {
        super(code, description, cause);
    }
}
