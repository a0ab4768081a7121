package app.vod;

import e2.DoubleCheck;
import e2.Provider;

public final class ActivityRetainedComponentImpl extends ActivityComponentBase {
    public final AppComponent2 singletonComponent;

    public final ActivityRetainedComponentImpl self = this;

    public final Provider viewModelFactory;

    public ActivityRetainedComponentImpl(AppComponent2 singletonComponent) {
        this.singletonComponent = singletonComponent;
        // DoubleCheck keeps the first created lifecycle, so this component hands out one instance
        // for its whole lifetime.
        this.viewModelFactory = DoubleCheck.provider(new ViewModelFactoryProvider2());
    }
}
