/*
 * A custom layout that inflates its own content and runs a frame animation on the microphone
 * image; show makes the view visible and starts the animation, and hide makes it gone and stops
 * it.
 */
package lib.ut.im.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import lib.ut.im.ImResources;

public class VoiceSendingView extends RelativeLayout {

	private AnimationDrawable animation;

	public VoiceSendingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(ImResources.Layout.layout_voice_sending, this);
		ImageView imageView = (ImageView) findViewById(ImResources.Id.layout_voice_sending_iv_microphone);
		imageView.setBackgroundResource(ImResources.Drawable.anim_voice_recording);
		// The cast holds only while the drawable set just above is an animation list, and show and
		// hide both use this field.
		animation = (AnimationDrawable)imageView.getBackground();
	}

	public void show() {
		setVisibility(VISIBLE);
		animation.start();
	}

	public void hide() {
		setVisibility(GONE);
		animation.stop();
	}

}
