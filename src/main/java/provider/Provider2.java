package provider;

/** dagger.internal.Provider under the name the generated injectors import. */
public interface Provider2<T> extends dagger.internal.Provider<T> {
}
