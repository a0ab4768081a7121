/*
 * Hilt entry point that ActivityContextListener casts a playback activity's component to.
 */
package br.cdn.tv.br.stbnative.presentation.player;

public interface PlaybackInjector {
    void injectPlaybackActivity(PlaybackActivity playbackActivity);
}
