package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer 2.x's old API, which no registry here serves (a media player is not rebuilt):
 * the media source type.
 */
public interface MediaSource {
}
