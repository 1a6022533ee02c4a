/*
 * JSON model of one user's display name and avatar URL; UnitField aliases the two enum keys.
 */
package lib.ut.im.model;

import lib.ys.model.JsonModel;

public class ProfileUnit extends JsonModel<ProfileUnit.ProfileUnitField> {

    public static enum ProfileUnitField {
        user_name,
        header_url,
    }

    public interface UnitField {
        ProfileUnitField user_name = ProfileUnitField.user_name, header_url = ProfileUnitField.header_url;
    }

}
