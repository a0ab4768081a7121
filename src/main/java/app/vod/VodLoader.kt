package app.vod

import br.cdn.tv.br.stbnative.data.remote.responses.VODFullInfo
import br.cdn.tv.br.stbnative.data.remote.responses.VodDTO
import br.cdn.tv.br.stbnative.data.repository.VodService
import br.cdn.tv.br.stbnative.utils.Config
import br.cdn.tv.br.stbnative.utils.ResourceSuccessError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Responsável por carregar os metadados de um VOD por meio da API e atualizar a interface na Main Thread.
 */
class VodLoader(
    private val service: VodService,            // Serviço responsável por buscar metadados
    private val vod: VodDTO,                     // Objeto com informações básicas do VOD
    private val fragment: VodDetailsFragment,    // Fragment que será atualizado com os dados carregados
    private val config: Config                   // Configurações globais
) {

    /**
     * This is called from an IO coroutine. Only the view update switches to the main thread.
     */
    suspend fun load() {
        // Requisição assíncrona dos metadados do VOD
        val resource: ResourceSuccessError<VODFullInfo> = service.vodMetadata(vod.name)

        // The updater is built only for SUCCESS. On ERROR the message is printed and the views are
        // not filled.
        when (resource.status) {
            br.cdn.tv.br.stbnative.utils.Status.SUCCESS -> {
                // Atualiza a UI na Thread Principal
                withContext(Dispatchers.Main) {
                    val updater = VodDetailsUpdater(fragment, config, vod, resource)
                    updater.update()
                }
            }

            br.cdn.tv.br.stbnative.utils.Status.ERROR -> {
                // Caso a requisição falhe
                println("Ocorreu um erro ao carregar os vods")
            }
        }
    }
}
