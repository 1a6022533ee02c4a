/*
 * JSON-backed config entry keyed by ContactUsField. GlConfig.loadServices reads its lower_level
 * field, annotated with CuL2 as TypeDefault, as a List<CuL2>.
 */
package lib.ut.model.config;

import lib.ut.model.CuL2;
import lib.ys.model.JsonModel;
import lib.ys.annotation.TypeDefault;

public class Cu extends JsonModel<Cu.ContactUsField> {
    public enum ContactUsField {
        id,

        name,

        display_in_biz_register,

        display_in_co_service_win,

        drawable_id,

        @TypeDefault(type = CuL2.class)
        lower_level
    }
}
