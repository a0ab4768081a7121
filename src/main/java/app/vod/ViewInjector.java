/*
 * Declares the injection entry points for the VOD list activity and the detail activity, one
 * method per activity type.
 */
package app.vod;

import br.cdn.tv.br.stbnative.presentation.DetailActivity;
import br.cdn.tv.br.stbnative.presentation.VodActivity;

public interface ViewInjector {
    void injectVodActivity(VodActivity vodActivity);

    void injectDetailActivity(DetailActivity detailActivity);
}
