/*
 * Marker injector interface that declares no injection methods, so implementing it adds nothing.
 */
package app.vod;

public interface SettingsInjector {
}
