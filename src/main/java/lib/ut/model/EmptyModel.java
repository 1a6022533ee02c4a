/*
 * Declares an empty class with no fields and no methods.
 */
package lib.ut.model;

public class EmptyModel {
}
