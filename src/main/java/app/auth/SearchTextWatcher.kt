/*
 * One TextWatcher serves two screens, chosen by input. Modes 0 and 1 are LoginActivity fields, and
 * each edit re-evaluates the submit state. Any other mode drives the SearchProvidersActivity
 * search box, showing, hiding and filtering the provider list.
 */
package app.auth

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity
import br.cdn.tv.br.stbnative.presentation.auth.searchProviders.SearchProvidersActivity

class SearchTextWatcher(private val activity: AppCompatActivity, private val input: Int) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // beforeTextChanged does nothing in any mode.
        when (input) {
            0 -> {

            }

            1 -> {

            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (input) {
            0 -> {

            }

            1 -> {

            }

            else -> {
                // Modes other than 0 and 1 need a SearchProvidersActivity. This cast smart-casts
                // activity for the lines below and throws for any other activity.
                activity as SearchProvidersActivity
                if (s.isNullOrEmpty()) {
                    activity.binding.providerList.visibility = View.INVISIBLE
                } else {
                    // Filtering starts at three characters. "ab" hides the list, "abc" shows it
                    // and filters, and empty or null text hides it.
                    if (s.length > 2) {
                        activity.binding.providerList.visibility = View.VISIBLE

                        // When searchHelper or its filter is null, nothing is filtered, but the
                        // list is still shown.
                        activity.searchHelper?.filter?.filter(s)
                    } else {
                        activity.binding.providerList.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // Modes 0 and 1 need a LoginActivity; other modes do nothing after the text changes.
        when (input) {
            0 -> {
                activity as LoginActivity
                activity.updateSubmitState()
            }

            1 -> {
                activity as LoginActivity
                activity.updateSubmitState()
            }
        }
    }
}
