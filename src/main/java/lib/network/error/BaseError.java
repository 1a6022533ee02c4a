/*
 * Error value with an int code, a description and an optional cause exception, all set once in the
 * constructor. The shorter constructors default the code to 0, or to -1 when only a description is
 * given, and the description to the empty string.
 */
package lib.network.error;

public class BaseError {
    public BaseError()
    {
        this(0,"");
    }

    public BaseError(int code)
    {
        this(code,"");
    }

    public BaseError(String des){
        this(-1,des);
    }

    public BaseError(int code, String description)
    {
        this(code, description, null);
    }

    public BaseError(int code, String description, Exception cause)
    {
        mCode = code;
        mDescription = description;
        mCause = cause;
    }

    public int getCode()
    {
        return mCode;
    }

    public String getMessage()
    {
        return mDescription;
    }

    public Exception getCause() {
        return mCause;
    }

    @Override
    public String toString()
    {
        // Renders as the message in brackets, a CRLF, then the code in brackets; the cause is left
        // out.
        String error = "[message = " + mDescription + "], \r\n [code = " + mCode + "]";
        return error;
    }

    private String mDescription;
    private int mCode;
    private Exception mCause;
}
