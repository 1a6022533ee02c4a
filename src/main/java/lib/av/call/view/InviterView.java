/*
 * Outgoing-call screen that shows the callee's name and avatar while waiting and offers one
 * hang-up button, which posts event code 1 through AVEvents.
 */
package lib.av.call.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.av.AVEvents;
import lib.av.R;
import lib.av.call.timer.TimedCallBase;
import lib.av.model.AVInfo;
import lib.ys.network.image.NetworkImageView;
import lib.ys.network.image.placeholder.AspectRatioPlaceholder;

public class InviterView extends TimedCallBase {

    private TextView nameView;

    private NetworkImageView avatarView;

    public InviterView(Context context, Bundle... args) {
        super(context, args);
    }

    @NonNull
    @Override
    public int getContentViewId() {
        return R.layout.layout_vs_inviter;
    }

    @Override
    public void initViews() {
        avatarView = (NetworkImageView) findView(R.id.vs_inviter_iv_avatar);
        nameView = (TextView) findView(R.id.vs_inviter_tv_name);
    }

    @Override
    public void bindData() {
        setOnClickListener(R.id.vs_inviter_iv_hang_up);

        // Without call info the name and avatar keep whatever the layout defines; only the click
        // listener is set.
        if (info != null) {
            nameView.setText(info.getString(AVInfo.Key.other_name));

            // Uses a placeholder from 4 dp in pixels, as the incoming-call screen does.
            avatarView.setImageUrl(info.getString(AVInfo.Key.other_avatar))
                    .setPlaceholder(new AspectRatioPlaceholder(this.dpToPx(4.0F))).load();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.vs_inviter_iv_hang_up) {
            AVEvents.getInstance().send(1);
        }
    }
}
