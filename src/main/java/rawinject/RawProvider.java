package rawinject;

/** javax.inject.Provider under the name the generated factories import. */
public interface RawProvider<T> extends javax.inject.Provider<T> {
}
