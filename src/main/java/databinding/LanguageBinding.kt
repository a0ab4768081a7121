package databinding

import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of the language layout (0x7f0e0047). */
class LanguageBinding(
    val root: ConstraintLayout,
    val default: ConstraintLayout,
    val english: ConstraintLayout,
    val spanish: ConstraintLayout,
    val ivCheckBr: AppCompatImageView,
    val ivCheckEng: AppCompatImageView,
    val ivCheckEsp: AppCompatImageView,
    val progressBar: ProgressBar
)
