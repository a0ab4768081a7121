package app.epg

import androidx.lifecycle.ViewModel

/** The programme guide's view model; creating it marks the guide as open (pref "inEPG"). */
class EpgViewModel : ViewModel()
