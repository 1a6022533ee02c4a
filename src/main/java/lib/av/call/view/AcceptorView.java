/*
 * Incoming-call screen that shows the caller's name and avatar and offers answer, refuse and
 * switch-to-audio buttons. initViews looks up the views; bindData reads the call info into them
 * and registers this view as their click listener, so it relies on the fields initViews set.
 * Clicks become event codes posted through AVEvents. The answer and switch-to-audio events go out
 * only when the hosting context is an AVActivity whose permission check passes.
 */
package lib.av.call.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.av.AVEvents;
import lib.av.R;
import lib.av.activity.AVActivity;
import lib.av.call.timer.TimedCallBase;
import lib.av.model.AVInfo;
import lib.ys.network.image.NetworkImageView;
import lib.ys.network.image.placeholder.AspectRatioPlaceholder;

public class AcceptorView extends TimedCallBase {

    private TextView nameView;

    private NetworkImageView avatarView;
    private NetworkImageView backgroundView;

    public AcceptorView(Context context, Bundle... args) {
        super(context, args);
    }

    @NonNull
    @Override
    public int getContentViewId() {
        return R.layout.layout_vs_acceptor;
    }

    @Override
    public void initViews() {
        avatarView = (NetworkImageView) findView(R.id.vs_acceptor_iv_avatar);
        backgroundView = (NetworkImageView) findView(R.id.avatar_iv_back);
        nameView = (TextView) findView(R.id.vs_acceptor_tv_name);
    }

    @Override
    public void bindData() {
        setOnClickListener(R.id.vs_acceptor_iv_switch_to_audio);

        setOnClickListener(R.id.action_footer_iv_answer);
        setOnClickListener(R.id.action_footer_iv_refuse);

        nameView.setText(info.getString(AVInfo.Key.other_name));

        // The placeholder is built from 4 dp converted to pixels for the current screen.
        AspectRatioPlaceholder placeholder = new AspectRatioPlaceholder(this.dpToPx(4.0F));
        avatarView.setImageUrl(info.getString(AVInfo.Key.other_avatar))
                .setPlaceholder(placeholder).load();

        // Loads the same avatar URL a second time, into the background image and without a
        // placeholder.
        backgroundView.setImageUrl(info.getString(AVInfo.Key.other_avatar)).load();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vs_acceptor_iv_switch_to_audio) {
            // Minimizing happens for any AVActivity context, even when the permission check below
            // then fails.
            if (getContext() instanceof AVActivity) {
                ((AVActivity) getContext()).minimize();
            }
            if ((getContext() instanceof AVActivity) && ((AVActivity) getContext()).checkPermissions()) {
                // Sends the same code as answering plus a true flag, which only the
                // switch-to-audio path adds.
                AVEvents.getInstance().send(5, true);
            }
        } else if (id == R.id.action_footer_iv_answer) {
            if ((getContext() instanceof AVActivity) && ((AVActivity) getContext()).checkPermissions()) {
                AVEvents.getInstance().send(5);
            }
        } else if (id == R.id.action_footer_iv_refuse) {
            // Refusing needs no permission check and sends code 1, the same code the hang-up
            // buttons in the other call views send.
            AVEvents.getInstance().send(1);
        }
    }
}
