package app.dispatch

import app.item.ItemState
import app.sheet.SheetState
import app.page.PageState
import android.os.Parcel
import android.os.Parcelable
import app.login2.DropdownState
import app.viewstate.ViewState
import app.playback.PlayerState
import app.settings.SettingsState

/**
 * One creator for several Parcelable types. kind must be the same for newArray and
 * createFromParcel, and any value outside 0–7 yields SettingsState.
 */
class ParcelCreator(val kind: Int) : Parcelable.ClassLoaderCreator<Any> {

    override fun newArray(size: Int): Array<Any?> {
        return when (kind) {
            0 -> arrayOfNulls<ChannelRepository>(size)
            1 -> arrayOfNulls<LoginViewModel>(size)
            2 -> arrayOfNulls<ItemState>(size)
            3 -> arrayOfNulls<SheetState>(size)
            4 -> arrayOfNulls<PageState>(size)
            5 -> arrayOfNulls<DropdownState>(size)
            6 -> arrayOfNulls<ViewState>(size)
            7 -> arrayOfNulls<PlayerState>(size)

            else ->
                arrayOfNulls<SettingsState>(size)
        } as Array<Any?>
    }

    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            // This overload passes a null loader; the loader overload below mirrors it kind for
            // kind.
            0 -> ChannelRepository(parcel, null)
            1 -> LoginViewModel(parcel, null)
            2 -> ItemState(parcel, null)
            3 -> SheetState(parcel, null)
            4 -> {
                val state = PageState(parcel)
                // position is read after the fields the constructor consumes. The read order must
                // match the order in which they were written.
                state.position = parcel.readInt()
                state
            }
            5 -> DropdownState(parcel, null)
            6 -> ViewState(parcel, null)
            7 -> PlayerState(parcel, null)

            else ->
                SettingsState(parcel, null)
        }
    }

    override fun createFromParcel(parcel: Parcel, loader: ClassLoader?): Any {
        return when (kind) {
            0 -> ChannelRepository(parcel, loader)
            1 -> LoginViewModel(parcel, loader)
            2 -> ItemState(parcel, loader)
            3 -> SheetState(parcel, loader)
            4 -> {
                val state = PageState(parcel, loader)
                // Same order as the no-loader branch: constructor fields first, then position.
                state.position = parcel.readInt()
                state
            }
            5 -> DropdownState(parcel, loader)
            6 -> ViewState(parcel, loader)
            7 -> PlayerState(parcel, loader)

            else ->
                SettingsState(parcel, loader)
        }
    }
}
