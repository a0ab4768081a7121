/*
 * An empty interface; HiltPlayerFragmentBase casts its component to this type before reaching
 * preferences.
 */
package app.player;

public interface PlayerFragment_GeneratedInjector {
}
