package app.model;

import java.util.List;

import app.annotations.AnnotationSet;
import app.annotations.HasAnnotations;
import app.model.markers.ValueMarker;
import app.model.policy.ValuePolicy;
import app.model.support.ComparisonContext;
import app.model.support.ValueOptions;

/**
 * Two values are equal when their enabled flags match and their keys compare equal under the
 * shared ComparisonContext.
 */
public abstract class KeyedValue implements HasAnnotations, ValueMarker {
    public int hashCodeCache;

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        return object instanceof KeyedValue && this.isEnabled() == ((KeyedValue) object).isEnabled() && KeyedValueChecks.keysEqual(ComparisonContext.INSTANCE, this.getKey(), ((KeyedValue) object).getKey());
    }

    @Override
    public final AnnotationSet getAnnotations() {
        return AnnotationSupport.fromSource(this.getSource());
    }

    @Override
    public final int hashCode() {
        // 0 means the hash has not been computed yet
        int hash = this.hashCodeCache;
        // A stored 0 means "not computed", so a value whose real hash is 0 is recomputed on every
        // call.
        if (hash != 0) return hash;

        int result;
        if (KeyedValueChecks.usesIdentityHash(this)) {
            result = super.hashCode();
        } else {
            // Example: kind hash 2, entries hash 5 gives (31*2 + 5) * 31 = 2077, plus 1 when
            // enabled, so 2078.
            hash = (31 * this.getKind().hashCode() + this.getEntries().hashCode()) * 31;
            boolean enabled = this.isEnabled();
            byte one = 1;
            byte enabledBit = one;
            if (!enabled) {
                enabledBit = 0;
            }
            result = hash + enabledBit;
        }

        this.hashCodeCache = result;
        return result;
    }

    public abstract List getEntries();

    public abstract ValueSource getSource();

    public abstract ValueKind getKind();

    public abstract boolean isEnabled();

    public abstract KeyedValue withOptions(ValueOptions toggles);

    public abstract ValueKey getKey();

    public abstract ValuePolicy getPolicy();
}
