/*
 * Short names for Leanback's row fragment, list row presenter and header presenter; being aliases,
 * they are the very same types.
 */
package rows

import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowHeaderPresenter

typealias BaseRowsFragment = RowsSupportFragment
typealias CustomRowPresenter = ListRowPresenter
typealias CategoryHeaderPresenter = RowHeaderPresenter
