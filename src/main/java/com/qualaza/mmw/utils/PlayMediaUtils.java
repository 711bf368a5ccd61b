/*
 * Plays a chain of alert sounds and vibrates the phone for 500 ms when constructed. The second
 * constructor maps each sound name to a raw resource ID, in the set's iteration order, and creates
 * a MediaPlayer for the first one. It then hooks a completion listener that releases each finished
 * player and creates and starts one for the next ID. The shared counter idx tracks the next ID to
 * play. doInBackground only starts the first player; the listeners drive the rest.
 */
package com.qualaza.mmw.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.util.Log;

import com.qualaza.mmw.R;

import java.util.ArrayList;
import java.util.Set;

public class PlayMediaUtils extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "PlayMediaUtils";
    ArrayList<Integer> soundIDs = new ArrayList<>();

	private Boolean playMedia = false;
	private MediaPlayer mediaPlayer;
    /**
     * Starts at 1 because the ID at index 0 is played by the player built in the constructor.
     */
    int idx = 1;
    Context context;

	public PlayMediaUtils(MediaPlayer mediaPlayer)
	{
		this.mediaPlayer = mediaPlayer;
	}

	public PlayMediaUtils(Context context, Set<String> sounds) {
	    this.context = context;

        // Let's cycle through the different potential sounds, if there is something like "classic"
        // then play the classic sound.
        for(String sound : sounds) {
            Integer soundFile = getSoundFile(sound);
            if(soundFile != null)
                soundIDs.add(soundFile);
        }

        // If no name matched, mediaPlayer stays null and playMedia stays false, so doInBackground
        // skips start() and only the vibration happens.
        if(soundIDs.size() > 0) {
            playMedia = true;
            mediaPlayer = MediaPlayer.create(context,soundIDs.get(0));
            setNextMediaForMediaPlayer(mediaPlayer);
        }

        // Vibrate the phone in any case
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 500 milliseconds
        v.vibrate(500);

    }

	/**
	 * Unknown names and null both give null, so the constructor leaves them out of soundIDs.
	 */
	private Integer getSoundFile(String sound) {
		if(sound != null) {
            if(sound.equals("classic")) {
                return R.raw.classic;
            }
        if(sound.equals("blip")) {
        	return R.raw.blip;
        }
        if(sound.equals("paddle")) {
        	return R.raw.paddle;
        }
			if(sound.equals("siren")) {
				return R.raw.siren;
			}
        } else {
            return null;
        }
		return null;

	}

    public void setNextMediaForMediaPlayer(final MediaPlayer mp)
    {
    	mp.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// With IDs [a, b, c], the first completion plays b and idx becomes 2, the next
				// plays c and idx becomes 3. The completion of c does nothing.
				if (soundIDs.size() > idx) {
					mp.release();

					Log.d(TAG, "Playing next sound");
					final MediaPlayer nextMp=  MediaPlayer.create(context, soundIDs.get(idx));
					// The new player needs its own listener, or the chain would stop after this
					// sound.
					setNextMediaForMediaPlayer(nextMp);
					nextMp.start();
					idx++;
				}
			}
        });
    }



	@Override
	protected Void doInBackground(Void... params) {
		try {

			if(playMedia) {
				mediaPlayer.start();
			}
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "", e);
		} catch (SecurityException e) {
			Log.e(TAG, "", e);
		} catch (IllegalStateException e) {
			Log.e(TAG, "", e);
		}
		return null;
	}


}
