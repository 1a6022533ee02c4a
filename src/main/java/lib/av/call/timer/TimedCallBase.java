/*
 * Base for call screens that refresh once per second: startTimer posts a runnable on a handler
 * bound to the calling thread's looper, which calls onTick and reposts itself every 1000 ms until
 * stopTimer or detachment removes it.
 */
package lib.av.call.timer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import lib.av.AVEvents;
import lib.av.AVResources.id;
import lib.av.call.CallScreen;
import lib.av.model.AVInfo;
import lib.ys.service.NetworkTask;

public abstract class TimedCallBase extends CallScreen {

	protected static final long INTERVAL_MS = 1000;
	
	protected AVInfo info;
	
	private Handler handler;
	private NetworkTask ticker;
	
	public TimedCallBase(Context context, Bundle... args) {
		super(context, args);
	}
	
	@Override
	protected void readArguments(Bundle... args) {
		if (args != null && args.length != 0)
			info = (AVInfo) args[0].getSerializable("profile");
	}
	
	protected void startTimer() {
		// The null check keeps repeated startTimer calls to a single loop; stopTimer clears the
		// handler so a later call starts a fresh one.
		if (handler == null) {
			handler = new Handler();
			ticker = new NetworkTask() {
				@Override
				public void run() {
					onTick();
					handler.postDelayed(this, INTERVAL_MS);
				}
			};
			handler.post(ticker);
		}
	}
	
	protected void onTick() { }
	
	@Override
	public void onClick(View v) {
		if (v.getId() == id.iv_zoom_out)
			AVEvents.getInstance().send(6);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (handler != null) {
			handler.removeCallbacks(ticker);
			handler = null;
		}
	}
	
	public void stopTimer() {
		if (handler != null) {
			handler.removeCallbacks(ticker);
			handler = null;
		}
	}
}
