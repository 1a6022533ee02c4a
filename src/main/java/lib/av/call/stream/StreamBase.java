/*
 * Base for call views that show streams: it reads the call profile from the first argument bundle
 * and builds its views by adding the subclass's stream layout under the streams root. Starting the
 * session hands the profile to the call manager. The view registers on the event bus when
 * attached; detaching releases the manager and unregisters, so events arrive only between attach
 * and detach.
 */
package lib.av.call.stream;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import lib.av.AVCallManager;
import lib.av.AVEvents;
import lib.av.AVEvents.EventListener;
import lib.av.AVResources.id;
import lib.av.call.CallView;
import lib.av.model.AVInfo;
import lib.av.model.AVInfo.Key;

public abstract class StreamBase extends CallView
		implements EventListener {
	
	private TextureView preview;
	private RelativeLayout streamsRoot;
	private AVInfo info;
	
	public StreamBase(Context context, Bundle... args) {
		super(context, args);
	}
	
	@Override
	protected void readArguments(Bundle... args) {
		super.readArguments(args);
		// Only the first bundle is read, under the key "profile"; with no bundles, info stays
		// null.
		if (args != null && args.length != 0)
			info = (AVInfo) args[0].getSerializable("profile");
	}
	
	@Override
	public void initViews() {
		super.initViews();
		preview = (TextureView) findView(id.video_ttv_preview);
		streamsRoot = (RelativeLayout) findView(id.video_layout_root_streams);
		View streams = getLayoutStreams();
		// A null stream layout, as the audio-only subclass returns, leaves the streams root empty.
		if (streams != null)
			streamsRoot.addView(streams);
	}
	
	@Override
	protected void startSession() {
		super.startSession();
		AVCallManager.setInfo(getInfo());
	}
	
	protected View getPreview() {
		return preview;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		AVEvents.getInstance().register(this);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		AVCallManager.release();
		AVEvents.getInstance().unregister(this);
	}
	
	/**
	 * Logs in with the profile's user id, user name and debug flag, so info must have been read
	 * from a bundle first.
	 */
	protected void connect() {
		AVCallManager.login(getContext(),
				info.getString(Key.user_id),
				info.getString(Key.user_name),
				info.getBoolean(Key.debug));
	}
	
	protected AVInfo getInfo() {
		return info;
	}
	
	@NonNull
	protected abstract View getLayoutStreams();
	public abstract void expand();
	public abstract void shrink();
	public abstract void startStream(String target);
	public abstract void setSmall(boolean small);
	public abstract void hangUp();
}
