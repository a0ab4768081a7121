/*
 * A raw Dagger Provider whose get builds a RetainedLifecycleImpl; because the type is raw, get
 * returns Object and callers cast the result.
 */
package app.vod;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;

public final class RetainedLifecycleProvider implements Provider {
    @Override
    public final Object get() {
        // Returns a new object on every call. The DoubleCheck wrapper in
        // ActivityRetainedComponentImpl is what limits it to one.
        return new RetainedLifecycleImpl();
    }
}
