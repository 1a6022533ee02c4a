/*
 * Wraps one shared MediaPlayer that plays local files by descriptor. A single CompletionListener
 * fires both on natural completion and just before a new stream replaces the current one.
 * loadDuration measures a file with a throwaway player.
 */
package lib.ut.im.helper;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

import lib.ut.BaseApp;

public class MediaPlayerUtil {
	private static final String TAG = "MediaUtil";
	private static MediaPlayerUtil instance = new MediaPlayerUtil();
	private MediaPlayer player;
    private CompletionListener listener;

	private MediaPlayerUtil(){
		player = new MediaPlayer();
	}
	
	public static MediaPlayerUtil getInstance(){
		return instance;
	}
	
	public MediaPlayer getPlayer(){
		return player;
	}
	
	public void setCompletionListener(final CompletionListener completionListener) {
	    if (player != null)
	        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    completionListener.onComplete();
                }
            });	    
	    // Kept so playStream can notify it directly; the player's callback holds the same listener
	    // object.
	    listener = completionListener;
	}
	
	public void playStream(FileInputStream inputStream) {
		try {
            // Tells the listener that whatever was playing has finished, even if nothing was,
            // before the player is reused.
            if (listener != null)
                listener.onComplete();
            // reset returns the player to the idle state that setDataSource requires, and prepare
            // must finish before start. The stream is not closed here; the caller keeps ownership
            // of it.
            player.reset();
			player.setDataSource(inputStream.getFD());
			player.prepare();
			player.start();
		} catch (IOException e) {
			Log.e(TAG, "play error:" + e);
		}
	}
	
		
	public void stop(){
		if(player!=null && player.isPlaying()){
			player.stop();
		}
	}

    public long loadDuration(String videoFilePath) {
        // Uses a player of its own, so the shared player and its completion listener stay as
        // they are.
        MediaPlayer created = MediaPlayer.create(BaseApp.getAppContext(), Uri.parse(videoFilePath));
        if (created == null)
            return -1;
        // The duration is in milliseconds; -1 above means the player could not be created for that
        // path.
        long duration = created.getDuration();
        created.release();
        return duration;
    }

    public interface CompletionListener {
        public void onComplete();
    }
}
