/*
 * Common view of a group: id, name, subtitle, avatar URL, icon resource and a Context init hook.
 */
package lib.ut.im.model.group;

import android.content.Context;

public interface GroupEntry {
    public String getId();

    public int getIconRes();

    public String getSubtitle();

    public String getName();

    public String getAvatarUrl();

    void init(Context context);
}
