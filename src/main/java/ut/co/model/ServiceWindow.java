package ut.co.model;

import lib.ys.model.JsonModel;

public class ServiceWindow extends JsonModel<ServiceWindow.ServiceWindowField> {

    public enum ServiceWindowField {
        pic,
        title,
        digest,
        source_url
    }
}
