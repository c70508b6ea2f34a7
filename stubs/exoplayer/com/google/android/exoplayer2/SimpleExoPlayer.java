package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * Stand-in for ExoPlayer 2.x's old API, which no registry here serves (a media player is not rebuilt):
 * a player that accepts its source and its stop and release calls, and plays nothing.
 */
public class SimpleExoPlayer {

    public void prepare(MediaSource mediaSource) {
    }

    public void stop() {
    }

    public void release() {
    }
}
