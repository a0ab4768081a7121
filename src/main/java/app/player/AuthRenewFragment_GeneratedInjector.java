/*
 * An empty interface that declares no injection methods.
 */
package app.player;

public interface AuthRenewFragment_GeneratedInjector {
}
