package app.vod

import android.view.animation.AnimationUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import app.text.formatText
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.data.remote.responses.VODFullInfo
import br.cdn.tv.br.stbnative.data.remote.responses.VodDTO
import br.cdn.tv.br.stbnative.utils.Config
import br.cdn.tv.br.stbnative.utils.ResourceSuccessError
import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum
import br.cdn.tv.br.stbnative.utils.getImage

/**
 * Aplica as informações carregadas do VOD na interface.
 */
class VodDetailsUpdater(
    private val fragment: VodDetailsFragment, // Fragment que contém as views
    private val config: Config,               // Configurações globais (ex: baseUrl)
    private val vod: VodDTO,                  // Dados iniciais do VOD selecionado
    private val resource: ResourceSuccessError<VODFullInfo> // Dados atualizados com sucesso
) {

    /**
     * This must run on the main thread because it touches views. VodLoader calls it inside
     * withContext(Dispatchers.Main).
     */
    fun update() {
        // Animação de entrada da interface
        val anim = AnimationUtils.loadAnimation(fragment.context, R.anim.slide_up)
        fragment.multimediaView.startAnimation(anim)
        fragment.descriptionView.startAnimation(anim)
        fragment.titleView.startAnimation(anim)

        // Torna os elementos visíveis
        fragment.multimediaView.alpha = 1f
        // Full opacity is set here and loading is cleared below, so later showWithDelay calls keep
        // description and title at 1 instead of 0.5.
        fragment.descriptionView.alpha = 1f
        fragment.titleView.alpha = 1f

        // Marca que não está mais carregando
        fragment.loading = false

        // Constrói a URL da imagem do VOD
        val baseUrl = config.get(PropertiesEnum.BASE_URL)
        val imageUrl = "$baseUrl/images/" + vod.name + "_thumbnail.png" + "_640_360"

        // Carrega a imagem com Glide e transição
        getImage(imageUrl, fragment.requireContext())
            .load(imageUrl)
            .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(fragment.bannerView)

        // Define o título com base no nome português ou número do episódio
        val title = vod.portugueseTitle?.takeIf { it.isNotEmpty() } ?: vod.episodeNumber
        // A null or empty Portuguese title falls back to the episode number.
        fragment.titleView.text = title

        // Se houver temporadas (série), exibe os dados da série
        if (resource.data?.seasons != null) {
            val seasonCount = resource.data.seasonsCount
            val synopsis = if (!resource.data.synopsisSummary.isNullOrEmpty()) {
                resource.data.synopsisSummary
            } else resource.data.synopsis

            fragment.descriptionView.text = synopsis.formatText()
            fragment.releaseYearView.text = resource.data.year.toString()
            fragment.ageRestrictionView.setBackgroundResource(
                fragment.getAgeRatingDrawable(fragment, resource.data.ageRating!!)
            )
            // With seasonCount 3 this reads "3 ", then the seasons string, then "(s)".
            fragment.movieSizeView.text = "$seasonCount ${fragment.getString(R.string.seasons)}(s)"

            // Gênero do primeiro episódio da primeira temporada
            fragment.genreView.text =
                resource.data.seasons.entries.first().value.entries.first().value.metadata!!.genres[0].name
        } else {

            // Exibe descrição do filme completo
            val synopsis = if (!resource.data?.metadata?.synopsisSummary.isNullOrEmpty()) {
                resource.data?.metadata?.synopsisSummary
            } else resource.data?.metadata?.synopsis


            fragment.descriptionView.text = synopsis.formatText()

            // Exibe ano de lançamento
            fragment.releaseYearView.text = resource.data?.metadata?.year.toString()

            // Define o ícone de restrição etária
            val rating = resource.data?.metadata?.ageRating!!
            fragment.ageRestrictionView.setBackgroundResource(
                fragment.getAgeRatingDrawable(fragment, rating)
            )

            // Calcula a duração total em horas e minutos
            val totalSeconds = resource.data.video_duration!!.toInt()
            // Example: 5400 seconds gives 1 hour and 30 minutes, shown as "1h30min". 3600 gives
            // "1h", and under 60 seconds gives an empty string. Leftover seconds are dropped.
            val hours = totalSeconds / 3600
            val minutes = (totalSeconds % 3600) / 60
            val timeFormatted = StringBuilder().apply {
                if (hours > 0) append("${hours}h")
                if (minutes > 0) append("${minutes}min")
            }.toString()

            fragment.movieSizeView.text = timeFormatted

            // Primeiro gênero
            fragment.genreView.text = resource.data.metadata.genres[0].name
        }
    }
}
