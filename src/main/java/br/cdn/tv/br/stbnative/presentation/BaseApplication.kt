package br.cdn.tv.br.stbnative.presentation

import android.app.Application

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class BaseApplication : Application()
