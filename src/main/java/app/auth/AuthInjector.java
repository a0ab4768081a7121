/*
 * An empty interface that declares no injection methods of its own.
 */
package app.auth;

public interface AuthInjector {
}
