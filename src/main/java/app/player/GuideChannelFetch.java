/*
 * Coroutine body that fetches programme-guide entries for one EPG id between start and stop, using
 * the given token. The request goes through the view model's ChannelsRepository, and the
 * repository's result is returned unchanged. create copies the five captured values into each new
 * instance.
 */
package app.player;

import br.cdn.tv.br.stbnative.data.model.EpgResponse;
import br.cdn.tv.br.stbnative.data.repository.ChannelsRepository;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class GuideChannelFetch extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super List<? extends EpgResponse>>, Object> {
    public final ChannelViewModel viewModel;
    /**
     * The four strings are passed through as they are, in the order getGuideChannel takes them.
     */
    public final String epgId;
    public final String token;
    public final String start;
    public final String stop;

    public GuideChannelFetch(ChannelViewModel viewModel,
                             String epgId,
                             String token,
                             String start,
                             String stop,
                             Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.epgId = epgId;
        this.token = token;
        this.start = start;
        this.stop = stop;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new GuideChannelFetch(this.viewModel, this.epgId, this.token, this.start, this.stop, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ChannelsRepository repository = this.viewModel.channelRepository;
        // No continuation is passed, so this is an ordinary call that completes before
        // invokeSuspend returns.
        return repository.getGuideChannel(this.epgId, this.token, this.start, this.stop);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super List<? extends EpgResponse>> continuation) {
        // A fresh instance runs with Unit as its resume value, and the repository's list is
        // returned as the coroutine's result.
        return ((GuideChannelFetch) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
