/*
 * Field keys for a JSON-backed member record: user id, avatar URL, real name.
 */
package lib.ut.im.model.chat;

import lib.ys.model.JsonModel;

public class Member extends JsonModel<Member.MemberField> {

    public enum MemberField {
        uid,            // 用户编号
        header_url,     // 用户头像
        real_name,      // 用户的真实姓名
    }
}
