/*
 * Picks the channel the player starts on, as a coroutine body bound to a PlayerFragment. The
 * channel list is the second element of the pair held in the view model's channelsFlow. When the
 * fragment's lastChannel flag is off, the first channel is returned. Otherwise the id saved under
 * "idLastChannel" is looked up: the matching channel's position and name are copied onto the view
 * model, and the channel is returned. create makes a fresh copy bound to a new continuation, and
 * invoke runs that copy at once with Unit.
 */
package app.player;

import android.content.SharedPreferences;

import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelData;

import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

public final class ChannelSelectCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super ChannelData>, Object> {
    public final PlayerFragment fragment;

    public ChannelSelectCoroutine(PlayerFragment playerFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = playerFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new ChannelSelectCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        PlayerFragment playerFragment = this.fragment;
        ChannelViewModel viewModel = playerFragment.getChannelViewModel();
        // Decides between a plain start on the first channel and restoring the saved channel.
        boolean restoreLastChannel = playerFragment.lastChannel;
        StateFlow stateFlow = viewModel.channelsFlow;
        if (!restoreLastChannel) {
            // CollectionsKt.first throws NoSuchElementException when the channel list is empty, so
            // this path needs at least one channel.
            return (ChannelData) CollectionsKt.first((List) ((kotlin.Pair) stateFlow.getValue()).getSecond());
        }
        // Restore the last watched channel, falling back to the first one
        SharedPreferences preferences = viewModel.pref;
        int index = 0;
        // Falls back to 0 when nothing was saved, so only a channel whose id is 0 can match then.
        int lastChannelId = preferences.getInt("idLastChannel", 0);
        Iterator iterator = ((Iterable) ((kotlin.Pair) stateFlow.getValue()).getSecond()).iterator();
        ChannelData found;
        while (true) {
            boolean hasNext = iterator.hasNext();
            found = null;
            if (!hasNext) {
                break;
            }
            Object item = iterator.next();
            int nextIndex = index + 1;
            // The index can only be negative after int overflow; throwIndexOverflow throws, so the
            // following throw is never reached.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ChannelData channel = (ChannelData) item;
            // The loop never breaks, so with repeated ids the fields take the last match's
            // position: ids 5, 7, 5 with saved id 5 leave channelIndex at 2.
            if (lastChannelId == channel.getId()) {
                viewModel.channelIndex = index;
                viewModel.savedChannelIndex = index;
                viewModel.channelName = channel.getName();
            }
            index = nextIndex;
        }
        // A second pass over the same list returns the first channel whose id equals the saved
        // one.
        for (Object item : (Iterable) ((kotlin.Pair) stateFlow.getValue()).getSecond()) {
            if (((ChannelData) item).getId() == lastChannelId) {
                found = (ChannelData) item;
                break;
            }
        }
        // With no match, such as a saved id absent from the list, the first channel is returned
        // and the view model's index and name stay unchanged.
        if (found == null) {
            return (ChannelData) CollectionsKt.first((List) ((kotlin.Pair) stateFlow.getValue()).getSecond());
        }
        return found;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super ChannelData> continuation) {
        return ((ChannelSelectCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
