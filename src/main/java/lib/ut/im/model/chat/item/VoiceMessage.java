/*
 * Wraps the sound element of an IM message as a chat item. It draws a voice bubble and a duration
 * label, and plays the clip when the icon is tapped. Incoming messages are wrapped as they are,
 * while the byte-array and file-path constructors build a new message whose only element is a
 * sound element. Playback fetches the sound bytes, writes them to a temp file in the cache
 * directory and streams that file to the shared player. The bubble icon animates until the player
 * reports the end. The playing flag blocks a second playback and is cleared on every end or
 * failure path.
 */
package lib.ut.im.model.chat.item;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import lib.ut.BaseApp;
import lib.ut.im.R;
import lib.ut.im.adapter.holder.ChatHolder;
import lib.ut.im.util.PlayerManager;
import lib.ut.model.Profile;
import lib.ut.util.DownloadDirs;
import lib.ys.Logger;
import lib.ys.layout.ViewScaler;
import lib.ys.util.DeviceInfo;
import lib.ys.util.res.ResourceHelper;

public class VoiceMessage extends ChatItem {

	/**
	 * Set on the first accepted tap and cleared when playback ends or fails; taps while it is true
	 * start nothing.
	 */
	private boolean	playing;

	public VoiceMessage(TIMMessage message) {
		super();
		this.message = message;
	}
	
	/**
	 * Builds an outgoing message whose single element holds the raw audio bytes and their
	 * duration.
	 */
	public VoiceMessage(long duration, byte[] data) {
		super();
		message = new TIMMessage();
		TIMSoundElem sndElem = new TIMSoundElem();
		sndElem.setData(data);
		sndElem.setDuration(duration);
		message.addElement(sndElem);
	}

	/**
	 * Same as the byte-array constructor, except the sound element points to an audio file on
	 * disk.
	 */
	public VoiceMessage(long duration, String filePath) {
		super();

		message = new TIMMessage();
		TIMSoundElem sndElem = new TIMSoundElem();
		sndElem.setPath(filePath);
		sndElem.setDuration(duration);
		message.addElement(sndElem);
	}

	@Override
	public String getSummary() {
		return BaseApp.getInstance().getString(R.string.summary_voice);
	}



	@Override
	protected void render(ChatHolder holder, Context context) {
		// Each render inflates a fresh bubble, so the click listener and animation captured below
		// belong to this render's views only.
		View voiceLayout = LayoutInflater.from(context).inflate(R.layout.chat_item_voice, null);
		ViewScaler.scaleView(voiceLayout);
		final ImageView iv_audio = (ImageView) voiceLayout.findViewById(R.id.item_chat_layout_iv_voice);
		// Own and others' messages get mirrored bubble and icon drawables, with an alternate set
		// when the profile's user type is 300.
		if (isSelf()) {
			if(Profile.getInstance().getUserType() == 300){
				voiceLayout.setBackgroundResource(R.drawable.chat_self_bg_selector_ym);
				iv_audio.setBackgroundResource(R.drawable.anim_voice_play_right_voice_ym);
			} else{
				voiceLayout.setBackgroundResource(R.drawable.chat_self_bg);
				iv_audio.setBackgroundResource(R.drawable.anim_voice_play_right_voice);
			}
		}
		else {
			if(Profile.getInstance().getUserType() == 300 ){
				iv_audio.setBackgroundResource(R.drawable.anim_voice_play_left_voice_ym);
				voiceLayout.setBackgroundResource(R.drawable.chat_other_bg_selector_ym);
			} else{
				iv_audio.setBackgroundResource(R.drawable.anim_voice_play_left_voice);
				voiceLayout.setBackgroundResource(R.drawable.chat_other_bg);
			}
		}

		final TextView duration = new TextView(context);
		duration.setTextSize(1, 12);
		duration.setTextColor(ResourceHelper.getColor(R.color.text_999));
		int horPadding = (int) ResourceHelper.getDimension(R.dimen.chat_voice_duration_padding);
		duration.setPadding(horPadding, 0, horPadding, 0);
		ViewScaler.scaleView(duration);


		// Reads element 0 as the sound element, which all three constructors guarantee for
		// messages they build; a duration of 7 is shown as 7 followed by the mark.
		long duaStr = ((TIMSoundElem) message.getElement(0)).getDuration();
		duration.setText(String.valueOf(duaStr) + "’");

		// The cast only succeeds if the icon background set above is an AnimationDrawable.
		final AnimationDrawable animation = (AnimationDrawable) iv_audio.getBackground();// 获取语音图片的背景

		iv_audio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a network connection a tap only shows a toast and leaves playing
				// untouched.
				if (!DeviceInfo.isNetworkConnected()) {
					BaseApp.showToast(R.string.toast_network_disconnect);
					return;
				}
				if (!playing) {
					playing = true;
					playVoice(animation);
				}
			}
		});

		// The label is added before the bubble for own messages and after it for others, mirroring
		// the two bubble sides.
		if (isSelf()) {
			holder.getContentLayout().addView(duration);
			holder.getContentLayout().addView(voiceLayout);
		}
		else {
			holder.getContentLayout().addView(voiceLayout);
			holder.getContentLayout().addView(duration);

		}
	}

	/**
	 * Fetches the sound bytes asynchronously from element 0; on error it only logs and clears
	 * playing, so the next tap can try again.
	 */
	private void playVoice(final AnimationDrawable animation) {
		TIMSoundElem sndElem = (TIMSoundElem) message.getElement(0);
		sndElem.getSound(new TIMValueCallBack<byte[]>() {
			@Override
			public void onSuccess(byte[] bytes) {
				saveAndPlay(bytes);
			}

			@Override
			public void onError(int i, String s) {
				Logger.d(tag, "onError: s = " + s);
				playing = false;
			}

			public void saveAndPlay(byte[] bytes) {
				try {
					final File file = getTempFile(MediaKind.AUDIO);
					// getTempFile returns null when creation fails; throwing here routes that case
					// into the shared catch, which shows the error toast and clears playing.
					if (file == null) {
						throw new IOException("temp file not created");
					}
					FileOutputStream fos = new FileOutputStream(file);
					fos.write(bytes);
					fos.close();

					FileInputStream fins = new FileInputStream(file);
					PlayerManager.getInstance().play(fins);

					// The animation starts only after the player has been given the stream, and
					// the end listener undoes everything: stops the animation, rewinds it to frame
					// 0, clears playing and deletes the temp file.
					animation.start();
					PlayerManager.getInstance().setOnPlayEndListener(new PlayerManager.OnPlayEndListener() {
						@Override
						public void onPlayEnd() {
							animation.stop();
							animation.selectDrawable(0);
							playing = false;
							if (file != null) {
								file.delete();
							}
						}
					});
				}
				catch (IOException e) {
					BaseApp.showToast(R.string.toast_im_voice_error);
					playing = false;
					Logger.e(tag, "onSuccess", e);
				}
			}
		});
	}

	@Override
	public void onClick2() {
	}

	/**
	 * Creates an empty, uniquely named file in the cache directory with the kind's name as prefix,
	 * such as AUDIO, and the default ".tmp" suffix because the suffix is null; returns null if
	 * creation throws.
	 */
	public File getTempFile(MediaKind kind) {
		File file = null;
		try {
			file = File.createTempFile(kind.toString(), null, new File(DownloadDirs.getCacheDir()));
		}
		catch (IOException e) {
			Logger.e(tag, "getTempFile", e);
		}
		return file;
	}

	public enum MediaKind {
		IMG, AUDIO, VIDEO, FILE
	}
}
