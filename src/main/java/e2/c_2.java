package e2;

/** dagger.internal.Provider under the name the generated injectors import. */
public interface c_2<T> extends dagger.internal.Provider<T> {
}
