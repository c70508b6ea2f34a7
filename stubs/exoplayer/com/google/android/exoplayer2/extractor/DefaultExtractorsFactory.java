package com.google.android.exoplayer2.extractor;

/**
 * Stand-in for ExoPlayer 2.x's old API, which no registry here serves (a media player is not rebuilt):
 * an extractors factory that extracts nothing.
 */
public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
