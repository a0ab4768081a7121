/*
 * Holds the state of a suspended ChannelService.findChannel call: on resume it stores the incoming
 * result, marks the label, and calls findChannel again with itself so that call can continue.
 */
package app.player;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public final ChannelService service;

    public RetryContinuation(ChannelService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag re-entry into the suspended call
        this.label |= Integer.MIN_VALUE;
        return this.service.findChannel(null, 0, this);
    }
}
