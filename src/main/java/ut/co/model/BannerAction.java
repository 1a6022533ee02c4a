package ut.co.model;

import lib.ys.model.JsonModel;

public class BannerAction extends JsonModel<BannerAction.BannerActionField> {

    public enum BannerActionField {
        title,
        url
    }
}
