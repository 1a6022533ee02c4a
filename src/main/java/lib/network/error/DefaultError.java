/*
 * BaseError subtype built only with code 0 and an empty description.
 */
package lib.network.error;

public class DefaultError extends BaseError{
    public DefaultError(){

        super();
    }
}
