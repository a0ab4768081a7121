/*
 * One untyped LiveData, so observers must cast whatever value is posted.
 */
package main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The main screen's state, shared by its fragments. */
class MainViewModel : ViewModel() {
    val state = MutableLiveData<Any?>()
}
