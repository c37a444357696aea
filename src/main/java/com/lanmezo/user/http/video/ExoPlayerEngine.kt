package com.lanmezo.user.http.video

import com.luck.picture.lib.engine.MediaPlayerEngine

/**
 * 预览视频的播放引擎。No ExoPlayer is available, so it plays through PictureSelector's own
 * MediaPlayer view (a SurfaceView driven by android.media.MediaPlayer).
 */
class ExoPlayerEngine : MediaPlayerEngine()
