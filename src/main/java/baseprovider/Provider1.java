package baseprovider;

/** javax.inject.Provider under the name the generated injectors import. */
public interface Provider1<T> extends javax.inject.Provider<T> {
}
