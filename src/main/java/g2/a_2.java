package g2;

/** javax.inject.Provider under the name the generated injectors import. */
public interface a_2<T> extends javax.inject.Provider<T> {
}
