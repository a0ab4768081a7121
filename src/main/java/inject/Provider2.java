package inject;

/** dagger.internal.Provider under the name the generated factories import. */
public interface Provider2<T> extends dagger.internal.Provider<T> {
}
