/*
 * Coroutine body that attaches a newly received Epg to the PlayerFragment's current channel and
 * then redraws that channel. create copies the fragment and epg into a fresh instance for each
 * continuation. invoke runs that instance at once and always returns Unit.
 */
package app.player;

import br.cdn.tv.br.stbnative.R;
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelDTO;
import br.cdn.tv.br.stbnative.presentation.channel.data.Epg;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class EpgUpdateCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PlayerFragment fragment;
    public final Epg epg;

    public EpgUpdateCoroutine(PlayerFragment playerFragment, Epg epg,
                              Continuation continuation) {
        super(2, continuation);
        this.fragment = playerFragment;
        this.epg = epg;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new EpgUpdateCoroutine(this.fragment, this.epg, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        PlayerFragment playerFragment = this.fragment;
        // The title snapshot is reset to the no-programme text before the channel is redrawn, so
        // the redraw starts from that default.
        playerFragment.setTitleSnapshot(playerFragment.getString(R.string.epg_no_programme));
        ChannelDTO channelDTO = playerFragment.getCurrentDto();
        // With no current channel there is nothing to attach to, but showChannel below is still
        // called.
        if (channelDTO != null) {
            channelDTO.setEpg(this.epg);
        }
        // getCurrentDto is read again here, so this call gets the same object that was just
        // updated, or null.
        playerFragment.showChannel(playerFragment.getCurrentDto());
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        EpgUpdateCoroutine coroutine = (EpgUpdateCoroutine) (Object) create(coroutineScope, continuation);
        coroutine.invokeSuspend(Unit.INSTANCE);
        // Any value from invokeSuspend is discarded and Unit is returned.
        return Unit.INSTANCE;
    }
}
