package checks;

/** dagger.internal.Preconditions.checkNotNullFromProvides under the name the factories call. */
public final class NullChecks {
    private NullChecks() {
    }

    public static <T> T checkNotNull(T reference) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(reference);
    }
}
