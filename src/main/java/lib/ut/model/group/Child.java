/*
 * JSON-backed option item whose keys are the enum constants, such as id, name, selected, and price
 * and currency fields.
 */
package lib.ut.model.group;

import lib.ys.model.JsonModel;

public class Child extends JsonModel<Child.ChildField> {
    public static enum ChildField {
        id, name
        , selected
        , youmi_price
        , selectable_currency_codes
        , currency_code
        , type
        , code
    }
}
