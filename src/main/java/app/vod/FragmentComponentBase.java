/*
 * Abstract base joining Hilt's view-model-factories entry point with the generated-component
 * marker.
 */
package app.vod;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class FragmentComponentBase implements ViewModelFactoriesEntryPoint, GeneratedComponent {
}
