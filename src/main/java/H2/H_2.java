package H2;

/** dagger.internal.Providers.asDaggerProvider under the name the generated injectors call. */
public final class H_2 {
    private H_2() {
    }

    public static <T> e2.c_2<T> c(g2.a_2<T> provider) {
        return dagger.internal.Providers.asDaggerProvider(provider)::get;
    }
}
