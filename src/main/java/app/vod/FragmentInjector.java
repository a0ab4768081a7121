/*
 * An empty interface that declares no injection methods.
 */
package app.vod;

public interface FragmentInjector {
}
