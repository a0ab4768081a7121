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
        // A null or empty response publishes nothing.
        if (list != null && !list.isEmpty()){
            ArrayList<Program> programs = new ArrayList<>();
            Iterator<? extends EpgResponse> iterator = list.iterator();
            while (iterator.hasNext()) {
                EpgResponse epgResponse = (EpgResponse)iterator.next();
                // Unparseable stop or start times fall back to the current time.
                Date date1 = Common.Companion.getDateFromString(epgResponse.getStop());
                if (date1 == null)
                    date1 = new Date();
                Date date2 = Common.Companion.getDateFromString(epgResponse.getStart());
                if (date2 == null)
                    date2 = new Date();
                Date date3 = Calendar.getInstance().getTime();
                // Only programs that have not ended are kept; one with an unparsed stop time ends
                // before now is read and is dropped.
                if (date3.before(date1)) {
                    String str2 = epgResponse.getTitle();
                    String str1 = str2;
                    // A missing title is shown as "-".
                    if (str2 == null)
                        str1 = "-";
                    programs.add(new Program(date2, date1, str1));
                }
            }
            // The EPG is tagged with whichever channel channelIndex points at when the response
            // arrives.
            int id = viewModel.getChannel(viewModel.channelIndex).getId();
            viewModel.epgState.tryEmit(new Epg(id, (List)programs, 0));
        }
        return Unit.INSTANCE;
    }
}
