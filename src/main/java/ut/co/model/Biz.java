package ut.co.model;

import lib.ys.model.JsonModel;

public class Biz extends JsonModel<Biz.BizField> {

    public enum BizField {
        service_provider_uid,
        user_name,
        company_name,
        company_type,
        header_url,
        order_num
    }
}
