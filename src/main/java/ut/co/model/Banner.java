package ut.co.model;

import lib.ys.annotation.ComponentType;
import lib.ys.model.JsonModel;

/**
 * A banner of the home page: "h5" banners open url, the others list the actions of their columns.
 */
public class Banner extends JsonModel<Banner.BannerField> {

    public enum BannerField {
        title,
        img_url,
        type,
        url,
        service_type_id,
        @ComponentType(component = BannerSubTag.class)
        column
    }
}
