/*
 * Four int role codes, 0 to 3, with the default class retention.
 */
package lib.ut.model.constant;

public @interface RoleConstants {
    int first = 0;

    int second = 1;

    int third = 2;

    int fourth = 3;
}
