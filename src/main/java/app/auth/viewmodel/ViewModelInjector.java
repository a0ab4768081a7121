/*
 * An empty interface that declares no injection methods.
 */
package app.auth.viewmodel;

public interface ViewModelInjector {
}
