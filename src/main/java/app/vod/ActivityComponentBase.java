package app.vod;

import a2.ActivityComponentBuilderEntryPoint;
import a2.ActivityRetainedLifecycleEntryPoint;
import d2.GeneratedComponent;

/**
 * Marker base for the activity-retained component; ActivityRetainedComponentImpl extends it.
 */
public abstract class ActivityComponentBase implements ActivityComponentBuilderEntryPoint, ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
}
