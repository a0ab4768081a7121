package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of the profile layout (0x7f0e001f). */
class ProfileBinding(
    val root: ConstraintLayout,
    val aboutLayout: LinearLayout,
    val adultLayout: LinearLayout,
    val backButton: LinearLayout,
    val languageLayout: LinearLayout,
    val profileLayout: LinearLayout,
    val snackBarHost: ConstraintLayout,
    val aboutIcon: ImageView,
    val adultIcon: ImageView,
    val backIcon: ImageView,
    val languageIcon: ImageView,
    val profileIcon: ImageView,
    val aboutText: AppCompatTextView,
    val adultText: AppCompatTextView,
    val backText: AppCompatTextView,
    val languageText: AppCompatTextView,
    val profileText: AppCompatTextView
)
