package app.player;

import br.cdn.tv.br.stbnative.data.model.EpgResponse;
import br.cdn.tv.br.stbnative.data.repository.ChannelsRepository;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Runs one guide request for a channel and time window through the view model's repository; the
 * list is the coroutine's result.
 */
public final class GuideChannelFetch extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super List<? extends EpgResponse>>, Object> {
    public final ChannelViewModel viewModel;
    public final String channelId;
    public final String fromTime;
    public final String toTime;
    public final String date;

    public GuideChannelFetch(ChannelViewModel viewModel,
                             String channelId,
                             String fromTime,
                             String toTime,
                             String date,
                             Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.channelId = channelId;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.date = date;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Every argument is carried over, so each invocation starts a fresh instance with the same
        // request.
        return (Continuation) new GuideChannelFetch(this.viewModel, this.channelId, this.fromTime, this.toTime, this.date, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure handed in on resume is rethrown before any request is made.
        ResultKt.throwOnFailure(obj);
        ChannelsRepository repository = this.viewModel.channelRepository;
        // The repository call takes no continuation, so it runs to completion on the calling
        // thread and this lambda never suspends.
        return repository.getGuideChannel(this.channelId, this.fromTime, this.toTime, this.date);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super List<? extends EpgResponse>> continuation) {
        // Builds a fresh copy and runs it at once with Unit as the resume value.
        return ((GuideChannelFetch) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
