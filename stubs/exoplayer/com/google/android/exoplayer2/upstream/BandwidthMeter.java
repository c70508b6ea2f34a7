package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2.x's old API, which no registry here serves (a media player is not rebuilt):
 * the bandwidth meter type.
 */
public interface BandwidthMeter {
}
