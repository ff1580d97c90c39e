// Stand-in for the YouTube standalone player: builds the play intent, which only an installed player app would answer.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

public final class YouTubeStandalonePlayer {

	private static final String ACTION_PLAY = YouTubeStandalonePlayer.class.getName() + ".PLAY";

	public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
			int timeMillis, boolean autoplay, boolean lightboxMode) {
		return new Intent(ACTION_PLAY).putExtra("package", activity.getPackageName())
				.putExtra("developer_key", developerKey).putExtra("video_id", videoId)
				.putExtra("start_millis", timeMillis).putExtra("autoplay", autoplay)
				.putExtra("lightbox", lightboxMode);
	}
}
