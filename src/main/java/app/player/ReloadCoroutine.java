/*
 * Coroutine body that tells its PlayerFragment to reload its channels. create binds a copy to each
 * new continuation, and invoke runs that copy at once.
 */
package app.player;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ReloadCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PlayerFragment fragment;

    public ReloadCoroutine(PlayerFragment playerFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = playerFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new ReloadCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The reload runs on whatever dispatcher the caller's scope uses, because nothing here
        // switches threads.
        this.fragment.reloadChannels();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        ReloadCoroutine coroutine = (ReloadCoroutine) (Object) create(coroutineScope, continuation);
        coroutine.invokeSuspend(Unit.INSTANCE);
        // The result of invokeSuspend is discarded and Unit is always returned.
        return Unit.INSTANCE;
    }
}
