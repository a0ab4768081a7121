/*
 * Hilt application class that hands out the app-wide component, which ApplicationComponentManager
 * builds from SingletonComponentImpl.
 */
package br.cdn.tv.br.stbnative.presentation

import android.app.Application

import app.vod.SingletonComponentImpl
import dagger.hilt.android.HiltAndroidApp
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

@HiltAndroidApp
class BaseApplication : Application(), GeneratedComponentManagerHolder {
    /**
     * The lambda runs only when a component is first requested, not at construction.
     */
    private val componentManager = ApplicationComponentManager { SingletonComponentImpl(this) }

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()
}
