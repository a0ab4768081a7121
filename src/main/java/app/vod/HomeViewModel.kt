/*
 * Shares one LiveData between its observers; no value is set until someone writes one, so
 * observers get nothing before that.
 */
package app.vod

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds one untyped LiveData that lives as long as this ViewModel.
 */
class HomeViewModel : ViewModel() {
    val liveData = MutableLiveData<Any?>()
}
