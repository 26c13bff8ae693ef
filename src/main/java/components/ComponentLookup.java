package components;

// What a component's dependencies are looked up in; registry.PrefsStringSet holds them.
public interface ComponentLookup {
}
