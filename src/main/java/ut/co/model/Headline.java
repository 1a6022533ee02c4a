package ut.co.model;

import lib.ys.model.JsonModel;

public class Headline extends JsonModel<Headline.HeadlineField> {

    public enum HeadlineField {
        pic,
        title,
        source,
        c_time,
        url
    }
}
