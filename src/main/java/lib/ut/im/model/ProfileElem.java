/*
 * JSON model of a sender and receiver profile pair; each field holds a ProfileUnit per its
 * ComponentType. ElemField aliases the two enum keys.
 */
package lib.ut.im.model;

import lib.ys.model.JsonModel;
import lib.ys.annotation.ComponentType;

public class ProfileElem extends JsonModel<ProfileElem.ProfileElemField> {

    public static enum ProfileElemField {
        @ComponentType(component = ProfileUnit.class) sender_profile,
        @ComponentType(component = ProfileUnit.class) receiver_profile,
    }

    public interface ElemField {
        ProfileElemField sender_profile = ProfileElemField.sender_profile,
                receiver_profile = ProfileElemField.receiver_profile;
    }

}
