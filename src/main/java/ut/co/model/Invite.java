package ut.co.model;

import lib.ys.model.JsonModel;

public class Invite extends JsonModel<Invite.InviteField> {

    public enum InviteField {
        user_name,
        mobile
    }
}
