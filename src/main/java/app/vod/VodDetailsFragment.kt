package app.vod

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.list.ListDismissListener
import app.sequence.DispatchFunction
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.data.repository.VodService
import br.cdn.tv.br.stbnative.presentation.DetailActivity
import br.cdn.tv.br.stbnative.presentation.VodActivity
import br.cdn.tv.br.stbnative.presentation.presenter.ListFragment
import br.cdn.tv.br.stbnative.utils.Config
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fragmento que exibe detalhes de um VOD (filme ou série) e uma lista lateral.
 */
class VodDetailsFragment : BaseFragment() {

    // View components
    lateinit var pref: SharedPreferences
    lateinit var vodFrag: View
    lateinit var errorFrag: View
    lateinit var timeoutTextView: TextView
    var isContentDimmed: Boolean = false
    var loading: Boolean = false                 // Estado de carregamento
    lateinit var titleView: TextView             // Título do VOD
    lateinit var descriptionView: TextView       // Descrição/sinopse
    var bottomLayout: ConstraintLayout? = null    // Layout inferior
    var topLayout: ConstraintLayout? = null       // Layout superior
    lateinit var bannerView: ImageView           // Imagem de fundo do VOD
    lateinit var ratingView: TextView            // Nota/avaliação
    lateinit var listFragment: ListFragment      // Lista lateral
    var items: List<*>? = null                   // Itens da lista
    lateinit var ageRestrictionView: ImageView   // Ícone de faixa etária
    lateinit var releaseYearView: TextView       // Ano de lançamento
    lateinit var movieSizeView: TextView         // Duração/tamanho ou número de temporadas
    lateinit var genreView: TextView             // Gênero principal
    var hideDelay: Int = 5
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    val delayHandler: Handler = Handler(Looper.getMainLooper())

    lateinit var multimediaView: LinearLayout    // Layout com informações do VOD

    /**
     * Atualiza a opacidade dos elementos e agenda a ocultação dos layouts após 1 segundo.
     */
    fun showWithDelay() {
        // Alpha changes go through runOnUiThread so the method can be called from any thread. If
        // the fragment has no activity, this update is skipped. While loading, description and
        // title stay at half opacity.
        activity?.runOnUiThread(Runnable{
            multimediaView.alpha = 1f
            descriptionView.alpha = (if (loading) 0.5f else 1f).toFloat()
            titleView.alpha = (if (loading) 0.5f else 1f).toFloat()
        })

        // Removing pending callbacks restarts the one-second timer, so repeated calls postpone the
        // hide instead of stacking several.
        delayHandler.removeCallbacksAndMessages(null)
        delayHandler.postDelayed(Runnable{
            // After 1000 ms both layouts fade out over 1000 ms, the top sliding up 50 px and the
            // bottom down 50 px.
            topLayout!!.animate().alpha(0f).translationY(-50f).setDuration(1000)
            bottomLayout!!.animate().alpha(0f).translationY(50f).setDuration(1000)
        }, 1000)
        // The retry countdown: its label now, its next second in a second.
        mainHandler.post(CountdownRunnable(this, 0))
        mainHandler.postDelayed(CountdownRunnable(this, 1), 1000)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_details, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending hide runnables are dropped so they never run against views of a destroyed
        // layout.
        mainHandler.removeCallbacksAndMessages(null)
        delayHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Configura a interface e inicializa o carregamento dos dados do VOD.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Inicialização dos componentes da interface
        titleView = view.findViewById(R.id.title)
        ageRestrictionView = view.findViewById(R.id.age_classification)
        releaseYearView = view.findViewById(R.id.release_year)
        movieSizeView = view.findViewById(R.id.movie_size)
        descriptionView = view.findViewById(R.id.description)
        bannerView = view.findViewById(R.id.banner)
        genreView = view.findViewById(R.id.genre)
        multimediaView = view.findViewById(R.id.multimedia)
        topLayout = view.findViewById(R.id.top_layout)
        bottomLayout = view.findViewById(R.id.bottom_layout)
        ratingView = view.findViewById(R.id.rating)
        vodFrag = view.findViewById(R.id.vod_frag)
        errorFrag = view.findViewById(R.id.error_frag)
        timeoutTextView = view.findViewById(R.id.timeout_text)

        // The hosting activity must be a VodActivity. Any other host throws ClassCastException.
        val data = activity as VodActivity
        data.runOnUiThread(Runnable{ assert(data.getWindow() != null) })

        // Configuração e lista lateral
        val config = Config(requireContext(), pref)
        listFragment = ListFragment()

        val args = Bundle()
        args.putString("baseUrl", pref.getString("baseUrl", ""))
        // The arguments are set before the list fragment is added in the transaction below.
        listFragment.setArguments(args)

        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.list_container, listFragment)
        fragmentTransaction.commit()

        val service = VodService(config, pref, requireContext())

        // A selected card fills the header; a clicked one opens its details.
        listFragment.contentLoader = DispatchFunction(this, 14)

        listFragment.listDataSource = ListDismissListener { ids ->
            startActivity(Intent(requireContext(), DetailActivity::class.java).putExtra("vodName", ids.first().toString()))
        }

        // Loading runs on the IO dispatcher inside lifecycleScope, so it is cancelled when the
        // fragment's lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.IO){
            loadVod(service, data, this@VodDetailsFragment)
        }

    }

    /**
     * Determina o ícone de faixa etária com base na classificação.
     */
    fun getAgeRatingDrawable(fragment: VodDetailsFragment, ageRating: String): Int {
        // The rating string must parse as an integer, or NumberFormatException is thrown. Example:
        // "14" gives chip_14_background, "9" and negatives give chip_dark_background, and "18" and
        // above give chip_18_background.
        val ageRating = ageRating.toInt()
        return when {
            ageRating < 10 -> R.drawable.chip_dark_background
            ageRating in 10..11 -> R.drawable.chip_10_background
            ageRating in 12..13 -> R.drawable.chip_12_background
            ageRating in 14..15 -> R.drawable.chip_14_background
            ageRating in 16..17 -> R.drawable.chip_16_background
            else -> R.drawable.chip_18_background
        }
    }
}
