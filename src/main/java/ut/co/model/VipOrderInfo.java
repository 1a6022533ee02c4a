package ut.co.model;

import lib.ys.model.JsonModel;

public class VipOrderInfo extends JsonModel<VipOrderInfo.VipOrderInfoField> {

    public enum VipOrderInfoField {
        original_price,
        discount,
        huodong_desc
    }
}
