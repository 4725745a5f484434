package app.base;

public class SettingsStore {
}
