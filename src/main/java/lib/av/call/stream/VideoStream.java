/*
 * Shows another user's video on a texture inside an inflated stream layout, reacting to the same
 * numbered bus events as the audio variant but playing through the video engine. expand and shrink
 * either switch the current item (3 or 4 when minimized) or resize the remote texture to full size
 * or 30% of it, then switch to item 1 or 2.
 */
package lib.av.call.stream;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import lib.av.AVCallManager;
import lib.av.AVResources.id;
import lib.av.AVResources.layout;

public abstract class VideoStream extends StreamBase {
	
	/**
	 * Sizes in dp for the remote texture at full scale; small() scales each converted pixel value
	 * by 0.3.
	 */
	private static final int SMALL_WIDTH = 95;
	private static final int SMALL_HEIGHT = 154;
	private static final int SMALL_RIGHT_MARGIN = 14;
	private static final int SMALL_TOP_MARGIN = 19;

	protected TextureView videoTexture;
	protected boolean minimized;
	
	public VideoStream(Context context, Bundle... args) {
		super(context, args);
	}
	
	@Override
	@NonNull
	protected View getLayoutStreams() {
		View streams = inflate(getContext(), layout.layout_vs_stream, null);
		fit(streams);
		return streams;
	}
	
	@Override
	public void initViews() {
		super.initViews();
		videoTexture = (TextureView) findView(id.vs_stream_other);
	}
	
	@Override
	public void handleEvent(int event, Object param) {
		
		if (event == 3)
			startStream((String) param);
		
		else if (event == 4)
			AVCallManager.getVideoEngine().stopPlaying((String) param);
		
		else if (event == 5)
			if (param != null)
				setSmall((boolean) param);
			else setSmall(false);
	}
	
	@Override
	public void startStream(String userId) {
		AVCallManager.getVideoEngine().startPlaying(userId, videoTexture);
	}
	
	@Override
	public void expand() {
		if (minimized) {
			setCurrentItem(3);
		}
		else {
			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) videoTexture.getLayoutParams();
			p.width = full(SMALL_WIDTH);
			p.height = full(SMALL_HEIGHT);
			p.rightMargin = full(SMALL_RIGHT_MARGIN);
			p.topMargin = full(SMALL_TOP_MARGIN);
			videoTexture.setLayoutParams(p);
			setCurrentItem(1);
		}
	}
	
	@Override
	public void shrink() {
		if (minimized) {
			setCurrentItem(4);
		}
		else {
			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) videoTexture.getLayoutParams();
			p.width = small(SMALL_WIDTH);
			p.height = small(SMALL_HEIGHT);
			p.rightMargin = small(SMALL_RIGHT_MARGIN);
			p.topMargin = small(SMALL_TOP_MARGIN);
			videoTexture.setLayoutParams(p);
			setCurrentItem(2);
		}
	}
	
	private int full(int dp) { return dpToPx((float) dp); }
	/**
	 * Truncates after scaling pixels: at a density of 2, 95 dp gives 190 px and small gives 57.
	 */
	private int small(int dp) { return (int) (0.3f * full(dp)); }
}
