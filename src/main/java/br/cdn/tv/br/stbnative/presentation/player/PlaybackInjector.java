package br.cdn.tv.br.stbnative.presentation.player;

import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity;

public interface PlaybackInjector {
    void injectPlaybackActivity(PlaybackActivity playbackActivity);
}
