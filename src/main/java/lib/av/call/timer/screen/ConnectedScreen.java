/*
 * Screen for a call in progress: it shows the other party from the profile, a running duration,
 * and mute and hands-free toggles. The duration is read from the call manager's current info and
 * advanced by 1000 ms each tick, so the manager, not this view, holds the count. The timer starts
 * through onShown or onDismiss, and hang-up sends event 1 on the bus.
 */
package lib.av.call.timer.screen;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lib.av.AVCallManager;
import lib.av.AVEvents;
import lib.av.AVResources.id;
import lib.av.AVResources.layout;
import lib.av.call.timer.TimedCallBase;
import lib.av.model.AVInfo.Key;
import lib.ys.network.image.NetworkImageView;
import lib.ys.network.image.placeholder.AspectRatioPlaceholder;
import lib.ys.util.DateFormatUtils;
import lib.ys.layout2.ViewUtils;

public class ConnectedScreen extends TimedCallBase {

	private TextView hintText;
	private TextView nameText;
	private TextView durationText;
	private NetworkImageView avatar;
	private NetworkImageView background;

	private ImageView muteButton;
	private ImageView handsFreeButton;
	
	private boolean inviter = false;
	private boolean muted;
	private boolean handsFree;
	
	public ConnectedScreen(Context context, Bundle... args) {
		super(context, args);
	}

	@Override
	protected void readArguments(Bundle... args) {
		super.readArguments(args);
		// Both toggles start off each time arguments are read, and bindData copies them into the
		// buttons' selected state.
		muted = false;
		handsFree = false;
	}
	
	@Override @NonNull
	public int getContentViewId() { return layout.layout_as_connected; }

	@Override
	public void initViews() {
		avatar = (NetworkImageView) findView(id.as_connected_iv_avatar);
		background = (NetworkImageView) findView(id.avatar_iv_back);
		hintText = (TextView) findView(id.as_connected_tv_hint);
		nameText = (TextView) findView(id.as_connected_tv_name);
		durationText = (TextView) findView(id.as_connected_tv_duration);
		muteButton = (ImageView) findView(id.as_footer_iv_mute);
		handsFreeButton = (ImageView) findView(id.as_footer_iv_hands_free);
	}

	@Override
	public void bindData() {
		setOnClickListener(id.iv_zoom_out);
		setOnClickListener(id.as_footer_iv_hang_up);
		setOnClickListener(id.as_footer_iv_hands_free);
		setOnClickListener(id.as_footer_iv_mute);
		nameText.setText(info.getString(Key.other_name));
		avatar
			.setImageUrl(info.getString(Key.other_avatar))
			.setPlaceholder(new AspectRatioPlaceholder(dpToPx(4.0F)))
			.load();
		background
			.setImageUrl(info.getString(Key.other_avatar))
			.load();
		muteButton.setSelected(muted);
		handsFreeButton.setSelected(handsFree);
		// The hint stays visible only for the inviter; setIsInviter covers calls made before or
		// after the views exist.
		if (!inviter) ViewUtils.hide(hintText);
	}
	
	public void onShown() {
		startTimer();
	}
	
	@Override
	protected void onTick() {
		// Formats before adding, so each tick shows the duration as it stood before that second is
		// counted: at 5000 ms it shows five seconds and stores 6000.
		String duration = DateFormatUtils.formatTime(
				AVCallManager.getCurrentInfo()
							 .getLong(Key.duration),
				"mm:ss");
		durationText.setText(duration);
		AVCallManager.addDuration(1000L);
	}
	
	public void onDismiss() {
		// Restarts the timer, which does nothing if it is already running, and reveals the
		// duration text.
		onShown();
		ViewUtils.show(durationText);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		int v_id = v.getId();
		
		if (v_id == id.as_footer_iv_mute) {
			// Each toggle flips the local flag, pushes it to the audio controller, then mirrors it
			// on the button, keeping the three in step.
			muted = !muted;
			AVCallManager.getAudioController().setMute(muted);
			muteButton.setSelected(muted);
		}
		else if (v_id == id.as_footer_iv_hands_free) {
			handsFree = !handsFree;
			AVCallManager.getAudioController().setHandsFree(handsFree);
			handsFreeButton.setSelected(handsFree);
		}
		else if (v_id == id.as_footer_iv_hang_up) {
			AVEvents.getInstance().send(1);
		}
	}
	
	public void setIsInviter(boolean inviter) {
		this.inviter = inviter;
		if (hintText != null && !this.inviter)
			ViewUtils.hide(hintText);
	}
}
