package futures

import com.google.common.util.concurrent.Uninterruptibles
import java.util.concurrent.Future

/** The short name that the recovered code gives Guava's uninterruptible wait for a done future. */
object FutureResults {
    fun getResult(future: Future<*>): Any? = Uninterruptibles.getUninterruptibly(future)
}
