package C;

public interface SettingsPanelInjector {
}
