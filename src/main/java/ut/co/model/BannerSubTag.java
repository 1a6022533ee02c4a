package ut.co.model;

import lib.ys.model.JsonModel;

public class BannerSubTag extends JsonModel<BannerSubTag.BannerSubTagField> {

    public enum BannerSubTagField {
        id,
        column_name
    }
}
