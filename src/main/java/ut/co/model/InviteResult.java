package ut.co.model;

import lib.ys.model.JsonModel;

public class InviteResult extends JsonModel<InviteResult.InviteResultField> {

    public enum InviteResultField {
        errono,
        msg
    }
}
