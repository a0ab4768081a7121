package app.vod;

import Z1.ViewModelFactoriesEntryPoint;
import d2.GeneratedComponent;

/**
 * Marker base combining view-model factory access with the generated-component type.
 */
public abstract class FragmentComponentBase implements ViewModelFactoriesEntryPoint, GeneratedComponent {
}
