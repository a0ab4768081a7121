/*
 * Shows a Compose screen and watches the auth view model's result, reacting when it reports
 * success.
 */
package br.cdn.tv.br.stbnative.presentation.compose.confirmEmail

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.viewModels

import app.auth.viewmodel.AuthViewModel
import app.auth.viewmodel.FinishOnTrueObserver
import app.auth.viewmodel.FullSurfaceLambda
import androidx.lifecycle.map
import br.cdn.tv.br.stbnative.utils.Status

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EmailConfirmActivity : Hilt_EmailConfirmActivity() {

    private val viewModel: AuthViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer receives true only when the status is SUCCESS, and it stays tied to this
        // activity's lifecycle.
        viewModel.authLiveData.map { it.status == Status.SUCCESS }.observe(this, FinishOnTrueObserver(this))
        setContent {
            FullSurfaceLambda()
        }
    }

}
