package app.vod;

import Z1.RetainedLifecycleImpl;
import e2.Provider;

public final class ViewModelFactoryProvider2 implements Provider {
    @Override
    public final Object get() {
        // Returns a new object on every call. The DoubleCheck wrapper in
        // ActivityRetainedComponentImpl is what limits it to one.
        return new RetainedLifecycleImpl();
    }
}
