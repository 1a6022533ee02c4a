/*
 * Plays a user's audio in a call view that adds no stream layout, driven by numbered events from
 * the shared event bus.
 */
package lib.av.call.stream;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import lib.av.AVCallManager;

public abstract class AudioOnlyStream extends StreamBase {

	public AudioOnlyStream(Context context, Bundle... args) {
		super(context, args);
	}

	@Override
	@NonNull
	protected View getLayoutStreams() {
		return null;
	}
	
	@Override
	public void handleEvent(int event, Object param) {
		// Event 3 starts playback for the user id passed as the parameter, 4 stops it, and 5
		// always calls setSmall(false) whatever the parameter holds.
		if (event == 3)
			startStream((String) param);
		
		else if (event == 4)
			AVCallManager.getAudioEngine().stopPlaying((String) param);
		
		else if (event == 5)
			setSmall(false);
	}
	
	@Override
	public void startStream(String userId) {
		AVCallManager.getAudioEngine().startPlaying(userId, null);
	}
	
	private int full(int dp) { return dpToPx((float) dp); }
	private int small(int dp) { return (int) (0.3f * full(dp)); }
	
	@Override public void hangUp() { }
}
