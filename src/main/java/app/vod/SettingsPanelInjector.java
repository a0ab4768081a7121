/*
 * Marker injector interface with no methods, so a component implementing it gains no injection
 * entry points.
 */
package app.vod;

public interface SettingsPanelInjector {
}
