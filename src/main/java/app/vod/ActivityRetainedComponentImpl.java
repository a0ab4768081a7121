/*
 * Component that outlives activity recreation. It holds one lazily created, memoized
 * retained-lifecycle object and hands out builders that create ActivityComponentImpl instances,
 * each sharing the singleton component and pointing back here.
 */
package app.vod;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import android.app.Activity;

public final class ActivityRetainedComponentImpl extends ActivityComponentBase implements ActivityRetainedComponent {
    public final SingletonComponentImpl singletonComponent;

    public final ActivityRetainedComponentImpl self = this;

    public final Provider viewModelFactory;

    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
        // DoubleCheck.provider creates the RetainedLifecycleProvider value on the first get and
        // returns that same object afterwards, so every getActivityRetainedLifecycle call sees one
        // lifecycle.
        this.viewModelFactory = DoubleCheck.provider(new RetainedLifecycleProvider());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder() {
            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                // The activity argument is ignored; the built component does not depend on it.
                return this;
            }

            @Override
            public ActivityComponentImpl build() {
                return new ActivityComponentImpl(singletonComponent, ActivityRetainedComponentImpl.this);
            }
        };
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) viewModelFactory.get();
    }
}
