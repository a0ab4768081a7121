/*
 * Injection entry point that a component implements to fill the members of a VodSearchFragment.
 */
package app.vod.search;

public interface VodSearchInjector {
    void injectVodSearchFragment(VodSearchFragment vodSearchFragment);
}
