package C;

public interface SettingsInjector {
}
