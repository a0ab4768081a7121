/*
 * Implements both repository interfaces with an api and a dao typed Any, which each method casts
 * to the type it needs. An instance built without a ChannelApi or ChannelDao throws
 * ClassCastException from the channel methods, and one without a CategoriesDao throws from the
 * category methods. Only deleteAll reads kind.
 */
package dispatch

import br.cdn.tv.br.stbnative.data.database.dao.CategoriesDao
import br.cdn.tv.br.stbnative.data.database.dao.ChannelDao
import br.cdn.tv.br.stbnative.data.model.CategoriesResponse
import br.cdn.tv.br.stbnative.data.model.EpgResponse
import br.cdn.tv.br.stbnative.data.remote.ChannelApi
import br.cdn.tv.br.stbnative.data.repository.CategoryRepository
import br.cdn.tv.br.stbnative.data.repository.ChannelsRepository
import br.cdn.tv.br.stbnative.presentation.channel.data.Categories
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelData
import br.cdn.tv.br.stbnative.utils.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

/**
 * Both live-TV repositories in one class. Kind 25 is the channels repository (ChannelApi and
 * ChannelDao), kind 24 the categories repository (its CategoriesDao).
 */
class DispatchRepository(
    private val kind: Int,
    private val api: Any,
    private val dao: Any
) : ChannelsRepository, CategoryRepository {

    override fun getAllChannelsAndCategories(token: String): Flow<Resource<List<CategoriesResponse>>> = flow {
        // Any exception, including a failed request or a failed cast, becomes one Error with a
        // fixed message, so the flow always emits exactly once.
        val result = try {
            Resource.Success((api as ChannelApi).allChannelsAndCategories(token))
        } catch (e: Exception) {
            Resource.Error<List<CategoriesResponse>>("An unknown error occurred.")
        }
        emit(result)
    }

    override suspend fun saveAllChannels(channels: List<ChannelData>) {
        (dao as ChannelDao).saveAllChannels(channels)
    }

    /**
     * This DAO read switches to the IO dispatcher, while the other DAO calls run in the caller's
     * context.
     */
    override suspend fun getChannels(): List<ChannelData> =
        withContext(Dispatchers.IO) { (dao as ChannelDao).getAllChannels() }

    override fun getGuideChannel(epgId: String, token: String, start: String, stop: String): Flow<List<EpgResponse>> = flow {
        // An exception from guide is not caught here and reaches the flow's collector.
        val response = (api as ChannelApi).guide(epgId, token, start, stop)
        // A non-2xx reply and a null body both emit an empty list, so a collector cannot tell a
        // failure from an empty guide.
        emit(if (response.isSuccessful) response.body() ?: emptyList() else emptyList())
    }

    override suspend fun saveAllCategories(categories: List<Categories>) {
        (dao as CategoriesDao).saveAllCategories(categories)
    }

    override suspend fun getAllCategories(): List<Categories> = (dao as CategoriesDao).getAllCategories()

    override suspend fun deleteAll() {
        // Any kind other than 25, not just 24, deletes through CategoriesDao.
        when (kind) {
            25 -> (dao as ChannelDao).deleteAll()
            else -> (dao as CategoriesDao).deleteAll()
        }
    }
}
