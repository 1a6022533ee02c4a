/*
 * Screen offering answer and refuse buttons for a call: it shows the other party's name and avatar
 * from the profile read by the base class, and turns clicks into bus events.
 */
package lib.av.call.timer.screen;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.av.AVEvents;
import lib.av.AVResources.id;
import lib.av.AVResources.layout;
import lib.av.call.timer.TimedCallBase;
import lib.av.model.AVInfo.Key;
import lib.ys.network.image.NetworkImageView;
import lib.ys.network.image.placeholder.AspectRatioPlaceholder;

public class AcceptorScreen extends TimedCallBase {
	
	private TextView nameText;
	private NetworkImageView avatar;
	private NetworkImageView background;

	public AcceptorScreen(Context context, Bundle... args) {
		super(context, args);
	}

	@Override @NonNull
	public int getContentViewId() { return layout.layout_as_acceptor; }

	@Override
	public void initViews() {
		avatar = (NetworkImageView) findView(id.as_acceptor_iv_avatar);
		background = (NetworkImageView) findView(id.avatar_iv_back);
		nameText = (TextView) findView(id.as_acceptor_tv_name);
	}

	@Override
	public void bindData() {
		setOnClickListener(id.iv_zoom_out);
		setOnClickListener(id.action_footer_iv_answer);
		setOnClickListener(id.action_footer_iv_refuse);
		
		// Relies on info having been read from a bundle; both image views load the same avatar
		// URL, the foreground one with a placeholder built from 4 dp converted to pixels.
		nameText.setText(info.getString(Key.other_name));
		AspectRatioPlaceholder placeholder = new AspectRatioPlaceholder(dpToPx(4.0F));
		avatar.setImageUrl(info.getString(Key.other_avatar))
			  .setPlaceholder(placeholder)
			  .load();
		background
			.setImageUrl(info.getString(Key.other_avatar))
			.load();
	}
	
	@Override
	public void onClick(View v) {
		// The base class handles the zoom-out click by sending event 6 before the checks below.
		super.onClick(v);
		
		int v_id = v.getId();
		if (v_id == id.vs_acceptor_iv_switch_to_audio) {
			
		}
		else if (v_id == id.action_footer_iv_answer)
			AVEvents.getInstance().send(5);
		
		else if (v_id == id.action_footer_iv_refuse)
			AVEvents.getInstance().send(1);
	}
}
