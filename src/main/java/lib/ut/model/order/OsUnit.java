/*
 * JSON model for one order-status entry: an id, a label text and a drawable resource id.
 */
package lib.ut.model.order;

import lib.ys.model.JsonModel;

public class OsUnit extends JsonModel<OsUnit.OsUnitField> {

    public static enum OsUnitField {
        id, text, drawable_id
    }

}
