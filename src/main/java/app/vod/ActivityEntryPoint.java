/*
 * Declares the call that injects MainActivity's dependencies.
 */
package app.vod;

import br.cdn.tv.br.stbnative.presentation.MainActivity;

public interface ActivityEntryPoint {
    void injectMainActivity(MainActivity mainActivity);
}
