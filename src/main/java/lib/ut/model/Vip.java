/*
 * Extends JsonModel keyed by the VipField constants id, start_time, end_time, state and remain.
 */
package lib.ut.model;

import lib.ys.model.JsonModel;

public class Vip extends JsonModel<Vip.VipField> {

    public enum VipField {
        id,
        start_time,
        end_time,
        state,
        remain
    }

}
