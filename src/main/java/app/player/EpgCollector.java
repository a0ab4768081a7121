/*
 * A FlowCollector bound to one ChannelViewModel. Each emitted list is filtered and converted to
 * Program entries inside emit. The result goes out with tryEmit, so collecting never suspends on
 * the EPG state.
 */
package app.player;

import br.cdn.tv.br.stbnative.data.model.EpgResponse;
import br.cdn.tv.br.stbnative.presentation.channel.data.Epg;
import br.cdn.tv.br.stbnative.presentation.channel.data.Program;
import br.cdn.tv.br.stbnative.utils.Common;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

// Turns the EPG response into upcoming programs and publishes them for the current channel
public final class EpgCollector implements FlowCollector<List<? extends EpgResponse>> {
    public final ChannelViewModel viewModel;

    public EpgCollector(ChannelViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(List<? extends EpgResponse> list, Continuation<? super Unit> continuation) {
        // A null or empty list publishes nothing, and whatever EPG was published before stays in
        // place.
        if (list != null && !list.isEmpty()){
            ArrayList<Program> programs = new ArrayList<>();
            Iterator<? extends EpgResponse> iterator = list.iterator();
            while (iterator.hasNext()) {
                EpgResponse epgResponse = iterator.next();
                Date stop = Common.Companion.getDateFromString(epgResponse.getStop());
                // A stop time that cannot be parsed becomes the current moment, and such an entry
                // is then normally dropped by the check below.
                if (stop == null)
                    stop = new Date();
                Date start = Common.Companion.getDateFromString(epgResponse.getStart());
                // A start time that cannot be parsed becomes the current moment.
                if (start == null)
                    start = new Date();
                // The clock is read again for every entry, and only programmes whose stop lies
                // strictly after it are kept.
                Date now = Calendar.getInstance().getTime();
                if (now.before(stop)) {
                    String title = epgResponse.getTitle();
                    // A missing title is shown as "-".
                    if (title == null)
                        title = "-";
                    programs.add(new Program(start, stop, title));
                }
            }
            // The channel id comes from the view model's channelIndex when the list arrives, not
            // from the response itself.
            int id = viewModel.getChannel(viewModel.channelIndex).getId();
            // tryEmit does not suspend, and its boolean result is not checked.
            viewModel.epgState.tryEmit(new Epg(id, programs, 0));
        }
        return Unit.INSTANCE;
    }
}
