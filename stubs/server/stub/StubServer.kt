// Stand-in for the pay-TV service's server (not available here): a small HTTP server on this
// machine that answers the app's calls from stubs/data.json. It keeps accounts, sessions and the
// parental PIN in memory; purchases answer "not bought" unless a test marks one bought.
package stub

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.util.Base64
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer

class StubServer(private val root: File = File("stubs")) : Dispatcher() {
    private val gson = Gson()
    private val data: JsonObject = JsonParser.parseString(File(root, "data.json").readText()).asJsonObject
    private val secret = UUID.randomUUID().toString().toByteArray()
    private val refreshTokens = ConcurrentHashMap<String, String>()
    private val bought = ConcurrentHashMap.newKeySet<String>()
    private val parentalPasswords = ConcurrentHashMap<String, String>()
    /** Accounts whose e-mail was confirmed here. */
    private val validated = ConcurrentHashMap.newKeySet<String>()
    /** Seconds watched, by "login/title". */
    private val watching = ConcurrentHashMap<String, Int>()
    val server = MockWebServer().also { it.dispatcher = this }

    /** The same answers over HTTPS, where a provider's address ("https://" + edge) leads. */
    val secureServer = MockWebServer().also {
        it.dispatcher = this
        it.useHttps(HandshakeCertificates.Builder().heldCertificate(CERTIFICATE).build().sslSocketFactory(), false)
    }

    /** While down, every connection is dropped unanswered, as from a server that is off. */
    @Volatile var down = false

    /** Every request the server answered, oldest first. */
    val requests: MutableList<RecordedRequest> = java.util.concurrent.CopyOnWriteArrayList()

    fun start(port: Int) {
        server.start(InetAddress.getByName("127.0.0.1"), port)
        secureServer.start(InetAddress.getByName("127.0.0.1"), port + TLS_OFFSET)
    }

    fun stop() {
        server.shutdown()
        secureServer.shutdown()
    }

    /** A test's own call: the account now owns the title. */
    fun markBought(email: String, vodName: String) {
        bought.add("$email/$vodName")
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        if (down) return MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
        requests.add(request)
        val url = request.requestUrl!!
        val path = url.encodedPath
        return when {
            request.method == "POST" && path == "/auth" -> auth(request.body.readUtf8())
            request.method == "POST" && path == "/auth/logout" -> {
                val rtoken = runCatching { JsonParser.parseString(request.body.readUtf8()).asJsonObject["rtoken"].asString }.getOrNull()
                if (rtoken != null && refreshTokens.remove(rtoken) != null) json(mapOf("detail" to "Sessão encerrada"))
                else error(401, "Sessão expirada")
            }
            request.method == "GET" && path == "/logo/main-logo.png" -> file("media/main-logo.png", "image/png")
            request.method == "GET" && path.startsWith("/img/") -> file("media/img.png", "image/png")
            request.method == "GET" && path == "/apks/update-stb.xml" ->
                MockResponse().setHeader("Content-Type", "application/xml").setBody(data["update"].asString)
            request.method == "GET" && path == "/providers" -> json(data["providers"])
            request.method == "GET" && path == "/providers-premium" -> json(data["providers_premium"])
            request.method == "GET" && path == "/categories" -> withAccount(url) { account -> json(categories(account)) }
            request.method == "GET" && path == "/drm/licenses" -> withAccount(url) {
                json(mapOf("widevine" to "${url.scheme}://${request.getHeader("Host")}/drm/widevine", "playready" to null, "fairplay" to null))
            }
            request.method == "GET" && path.matches(Regex("/vod/categories/[^/]+/1")) -> withAccount(url) { account ->
                if (account["email"].asString != path.split('/')[3]) error(403, "Conta de outro usuário")
                else json(if (account["vod"]?.asBoolean == false) JsonArray() else data["vod"].asJsonObject["categories"])
            }
            request.method == "GET" && path == "/self/accounts" -> withAccount(url) { selfAccount(it) }
            request.method == "PUT" && path == "/self/accounts" -> withAccount(url) { account ->
                val parpass = runCatching { JsonParser.parseString(request.body.readUtf8()).asJsonObject["parpass"].asString }.getOrNull()
                    ?: return@withAccount error(422, "parpass ausente")
                parentalPasswords[account["login"].asString] = sha1(parpass)
                MockResponse().setResponseCode(200)
            }
            request.method == "GET" && path.matches(Regex("/channels/\\d+/guide")) -> withAccount(url) { guide(path.split('/')[2], url) }
            request.method == "GET" && path.matches(Regex("/channels/\\d+")) ->
                withAccount(url) { channel(path.substringAfterLast('/').toInt())?.let(::json) ?: error(422, "Canal não encontrado") }
            request.method == "GET" && path.matches(Regex("/live/\\d+/playlist.m3u8")) ->
                withAccount(url) { variants(path.split('/')[2].toInt(), url.queryParameter("t")!!) }
            request.method == "GET" && path.matches(Regex("/live/\\d+/media.m3u8")) ->
                withAccount(url, media = true) { playlist(path.split('/')[2].toInt(), url.queryParameter("t")!!) }
            request.method == "GET" && path.matches(Regex("/live/\\d+/segment.ts")) -> withAccount(url, media = true) { file("media/live.ts", "video/mp2t") }
            request.method == "GET" && path.matches(Regex("/app/metadata/[^/]+/1/[^/]+")) -> withAccount(url) { account ->
                if (account["email"].asString != path.split('/')[3]) error(403, "Conta de outro usuário")
                else vodInfo(path.substringAfterLast('/'), account)?.let(::json) ?: error(404, "Título não encontrado")
            }
            request.method == "GET" && path.startsWith("/app/search/") -> withAccount(url) {
                val query = url.pathSegments.last().lowercase()
                json(mapOf("vods" to titles().entrySet().filter { (name, title) ->
                    query in name || query in title.asJsonObject["title"].asString.lowercase()
                }.mapIndexed { i, (name, title) -> mapOf("name" to name, "selling" to !title.asJsonObject["price"].isJsonNull, "position" to i) }))
            }
            request.method == "PUT" && path.matches(Regex("/profile-vod/[^/]+/1/vod/watching/[^/]+")) -> withAccount(url) { account ->
                val time = runCatching { JsonParser.parseString(request.body.readUtf8()).asJsonObject["time"].asInt }.getOrNull()
                if (account["email"].asString != path.split('/')[2] || time == null) return@withAccount error(422, "Tempo inválido")
                watching["${account["login"].asString}/${path.substringAfterLast('/')}"] = time
                json(mapOf("time" to time))
            }
            request.method == "GET" && path.startsWith("/images/") -> file("media/thumbnail.png", "image/png")
            // A purchase is known by the account's e-mail; nothing is bought unless a test's own call marked it.
            request.method == "GET" && path.matches(Regex("/accounts/tvod/[^/]+/[^/]+")) ->
                if ("${path.split('/')[3]}/${path.split('/')[4]}" in bought) json(mapOf("bought" to true)) else error(404, "Título não comprado")
            // Answers that the mail was sent but sends none; it checks only that both query
            // parameters are non-empty.
            request.method == "POST" && path == "/email/purchase" ->
                if (url.queryParameter("email").isNullOrEmpty() || url.queryParameter("movie_name").isNullOrEmpty()) error(422, "Dados incompletos")
                else json(mapOf("detail" to "E-mail enviado"))
            // Any address containing '@' confirms the account at once, with no message or code
            // exchanged.
            request.method == "POST" && path == "/email/confirmation" -> withAccount(url) { account ->
                val email = url.queryParameter("email")
                if (email.isNullOrEmpty() || '@' !in email) return@withAccount error(422, "E-mail inválido")
                validated.add(account["login"].asString)
                json(mapOf("detail" to "E-mail confirmado"))
            }
            request.method == "GET" && path.matches(Regex("/media/v/[^/]+/p/(playlist.m3u8|segment.ts)")) ->
                if (path.endsWith(".ts")) file("media/live.ts", "video/mp2t")
                else MockResponse().setHeader("Content-Type", "application/vnd.apple.mpegurl")
                    .setBody("#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXTINF:4.0,\nsegment.ts\n#EXT-X-ENDLIST\n")
            request.method == "GET" && path.matches(Regex("/media/v/[^/]+/a/[^/]+")) -> withAccount(url, media = true) { vodMedia(path, url) }
            request.method == "GET" && path.matches(Regex("/live/\\d+/manifest.mpd")) ->
                withAccount(url) { manifest(path.split('/')[2].toInt(), url.queryParameter("t")!!) }
            request.method == "GET" && path.matches(Regex("/live/\\d+/(init|seg)-[\\d-]+\\.m4s")) ->
                withAccount(url, media = true) { file("media/dash/" + path.substringAfterLast('/'), "video/mp4") }
            else -> error(404, "Not found")
        }
    }

    private fun auth(body: String): MockResponse {
        val json = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull() ?: return error(400, "Bad request")
        if (json.has("token")) {
            val login = refreshTokens[json["token"].asString] ?: return error(401, "Sessão expirada")
            return renewed(account(login)!!)
        }
        val login = json["login"]?.asString ?: return error(400, "Bad request")
        val account = account(login)
        if (account == null || account["password"].asString != json["password"]?.asString) {
            return error(401, "Usuário ou senha inválidos")
        }
        val rtoken = UUID.randomUUID().toString()
        refreshTokens[rtoken] = login
        return json(JsonObject().apply {
            addProperty("token", token(account))
            addProperty("rtoken", rtoken)
            addProperty("name", account["name"].asString)
            addProperty("email", account["email"].asString)
            addProperty("validated_email", account["validated_email"].asBoolean || account["login"].asString in validated)
            addProperty("lifetime", lifetime(account))
        })
    }

    private fun renewed(account: JsonObject) = json(JsonObject().apply {
        addProperty("economic", false)
        addProperty("expire", (System.currentTimeMillis() / 1000 + lifetime(account)).toInt())
        addProperty("lifetime", lifetime(account))
        addProperty("parental", account["parental"].asString)
        addProperty("parpass", parentalPasswords[account["login"].asString] ?: sha1(account["parpass"].asString))
        addProperty("rating", account["rating"].asInt)
        addProperty("svod", account["premium"].asBoolean)
        addProperty("token", token(account))
        addProperty("validated_email", account["validated_email"].asBoolean || account["login"].asString in validated)
    })

    private fun channel(id: Int): JsonObject? = data["categories"].asJsonArray
        .flatMap { it.asJsonObject["channels"].asJsonArray }.map { it.asJsonObject }.firstOrNull { it["id"].asInt == id }

    /** A channel's programs from the data, one an hour in turn from the current hour, within start..stop (epoch seconds). */
    private fun guide(id: String, url: HttpUrl): MockResponse {
        val titles = data["guides"].asJsonObject[id]?.asJsonArray?.map { it.asString } ?: return json(emptyList<Any>())
        val from = url.queryParameter("start")?.toLongOrNull() ?: (System.currentTimeMillis() / 1000)
        val to = url.queryParameter("stop")?.toLongOrNull() ?: (from + 43200)
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
        // Slots start at the hour before from: from 5400 and to 12600 give starts 3600, 7200 and
        // 10800, titled from the data's list in turn, which repeats when it runs out.
        val programs = generateSequence(from - from % 3600) { it + 3600 }.takeWhile { it < to }.mapIndexed { i, start ->
            mapOf("title" to titles[i % titles.size], "subtitle" to "", "start" to format.format(Date(start * 1000)),
                "stop" to format.format(Date((start + 3600) * 1000)), "desc" to null, "category" to "", "rating" to "0")
        }
        return json(programs.toList())
    }

    private fun titles() = data["vod"].asJsonObject["titles"].asJsonObject

    /**
     * A title's HLS stream: its master playlist names two audio tracks and a subtitle track beside
     * the video; each is the same short segment repeated, so a title lasts [REPEATS] segments.
     */
    private fun vodMedia(path: String, url: HttpUrl): MockResponse {
        val name = path.split('/')[3]
        if (vodInfo(name, data["accounts"].asJsonArray[0].asJsonObject) == null) return error(404, "Título não encontrado")
        val token = url.queryParameter("t")
        fun playlist(body: String) = MockResponse().setHeader("Content-Type", "application/vnd.apple.mpegurl").setBody(body)
        fun repeated(file: String) = playlist(buildString {
            append("#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXT-X-PLAYLIST-TYPE:VOD\n")
            // Every title plays REPEATS segments of 4 s, 32 s in all, whatever duration its
            // metadata reports.
            repeat(REPEATS) { append(if (it > 0) "#EXT-X-DISCONTINUITY\n" else "").append("#EXTINF:4.0,\n$file?t=$token\n") }
            append("#EXT-X-ENDLIST\n")
        })
        // Track names come encoded twice (UTF-8 read as Latin-1), as the app undoes for display.
        val portuguese = String("Português".toByteArray(), Charsets.ISO_8859_1)
        return when (path.substringAfterLast('/')) {
            "playlist.m3u8" -> playlist(
                "#EXTM3U\n" +
                    "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"$portuguese\",LANGUAGE=\"pt\",DEFAULT=YES,AUTOSELECT=YES,URI=\"audio.m3u8?lang=pt&t=$token\"\n" +
                    "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"English\",LANGUAGE=\"en\",DEFAULT=NO,AUTOSELECT=YES,URI=\"audio.m3u8?lang=en&t=$token\"\n" +
                    "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"sub\",NAME=\"$portuguese\",LANGUAGE=\"pt\",DEFAULT=NO,AUTOSELECT=YES,URI=\"subs.m3u8?t=$token\"\n" +
                    "#EXT-X-STREAM-INF:BANDWIDTH=200000,RESOLUTION=320x180,CODECS=\"avc1.42c00d,mp4a.40.2\",AUDIO=\"aud\",SUBTITLES=\"sub\"\nvideo.m3u8?t=$token\n"
            )
            "video.m3u8" -> repeated("video.ts")
            "audio.m3u8" -> repeated("audio.ts")
            "subs.m3u8" -> repeated("subs.vtt")
            "video.ts", "audio.ts" -> file("media/vod/" + path.substringAfterLast('/'), "video/mp2t")
            "subs.vtt" -> file("media/vod/subs.vtt", "text/vtt")
            else -> error(404, "Not found")
        }
    }

    /**
     * A VOD title or episode as the app reads it (VODFullInfo): its metadata, price ("None" when it
     * is not sold), the account's watch time, and a series' episodes by season.
     */
    private fun vodInfo(name: String, account: JsonObject): JsonObject? {
        titles()[name]?.asJsonObject?.let { title ->
            return info(name, name, title, title, null, null, title["duration"]?.asInt ?: 0, account).also { seasons(it, name, title, account) }
        }
        for ((series, title) in titles().entrySet()) {
            title.asJsonObject["seasons"]?.asJsonArray?.forEachIndexed { s, season ->
                season.asJsonArray.forEachIndexed { e, episode ->
                    if (episode.asJsonObject["name"].asString == name) {
                        return episodeInfo(series, title.asJsonObject, s, e, account).also { seasons(it, series, title.asJsonObject, account) }
                    }
                }
            }
        }
        return null
    }

    /** A series' episodes, by season number and then episode number, beside a title or episode of it. */
    private fun seasons(info: JsonObject, series: String, title: JsonObject, account: JsonObject) {
        val seasons = title["seasons"]?.asJsonArray ?: return
        info.add("seasons", JsonObject().apply {
            seasons.forEachIndexed { s, season ->
                add("${s + 1}", JsonObject().apply {
                    season.asJsonArray.forEachIndexed { e, _ -> add("${e + 1}", episodeInfo(series, title, s, e, account)) }
                })
            }
        })
    }

    private fun episodeInfo(series: String, title: JsonObject, season: Int, index: Int, account: JsonObject): JsonObject {
        val episode = title["seasons"].asJsonArray[season].asJsonArray[index].asJsonObject
        return info(episode["name"].asString, series, title, episode, "${season + 1}", "${index + 1}", episode["duration"].asInt, account)
    }

    private fun info(name: String, key: String, title: JsonObject, own: JsonObject, season: String?, episode: String?, duration: Int, account: JsonObject) = JsonObject().apply {
        val id = titles().keySet().indexOf(key) + 1
        val price = title["price"]
        addProperty("name", name)
        addProperty("ageRating", title["rating"].asString)
        addProperty("available", "true")
        addProperty("originalTitle", title["title"].asString)
        addProperty("portugueseTitle", title["title"].asString)
        addProperty("commercial_charge", if (price.isJsonNull) "0" else price.asString)
        addProperty("selling", !price.isJsonNull)
        addProperty("id", id)
        addProperty("idMultimedia", id)
        add("multimedia", JsonObject().apply { addProperty("id", id); addProperty("originalTitle", title["title"].asString) })
        addProperty("playlist", "/media/v/$name/p/playlist.m3u8")
        addProperty("size", duration)
        addProperty("synopsis", title["synopsis"].asString)
        addProperty("synopsisSummary", title["summary"].asString)
        addProperty("year", title["year"].asString)
        addProperty("video_duration", "$duration")
        addProperty("watching_time", "${watching["${account["login"].asString}/$name"] ?: 0}")
        add("metadata", JsonObject().apply {
            addProperty("ageRating", title["rating"].asString)
            addProperty("audio", "pt")
            addProperty("boxOffice", "")
            addProperty("category", title["genre"].asString)
            addProperty("episodeNumber", episode ?: "")
            addProperty("id", id)
            addProperty("originalLanguage", "pt")
            add("genres", JsonArray().apply { add(JsonObject().apply { addProperty("name", title["genre"].asString) }) })
            addProperty("originalTitle", title["title"].asString)
            addProperty("portugueseTitle", own["title"].asString)
            addProperty("portugueseTitleEpisode", if (episode != null) own["title"].asString else "")
            addProperty("season", season ?: "")
            addProperty("synopsis", title["synopsis"].asString)
            addProperty("synopsisSummary", title["summary"].asString)
            addProperty("year", title["year"].asString)
        })
    }

    /** The categories an account sees ("categories": their ids; all when absent), with their channels. */
    private fun categories(account: JsonObject): JsonArray {
        val ids = account["categories"]?.asJsonArray?.map { it.asInt }
        return JsonArray().apply { data["categories"].asJsonArray.filter { ids == null || it.asJsonObject["id"].asInt in ids }.forEach(::add) }
    }

    /** A channel's DASH presentation: a few seconds, its segments carrying the token. */
    private fun manifest(id: Int, token: String): MockResponse {
        val channel = channel(id) ?: return error(404, "Not found")
        if (channel["offline"]?.asBoolean == true || channel["dash"].isJsonNull) return error(503, "Canal fora do ar")
        return MockResponse().setHeader("Content-Type", "application/dash+xml")
            .setBody(File(root, "media/dash/manifest.mpd").readText().replace("TOKEN", token))
    }

    /** A channel's HLS master playlist: one variant, the stream's resolution and codecs. */
    private fun variants(id: Int, token: String): MockResponse {
        val channel = channel(id) ?: return error(404, "Not found")
        if (channel["offline"]?.asBoolean == true) return error(503, "Canal fora do ar")
        return MockResponse().setHeader("Content-Type", "application/vnd.apple.mpegurl").setBody(
            "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=200000,RESOLUTION=320x180,CODECS=\"avc1.42c00d,mp4a.40.2\"\nmedia.m3u8?t=$token\n"
        )
    }

    /** A live HLS media playlist for a known channel: the same short segment, sliding with the clock. */
    private fun playlist(id: Int, token: String): MockResponse {
        val channel = channel(id) ?: return error(404, "Not found")
        if (channel["offline"]?.asBoolean == true) return error(503, "Canal fora do ar")
        // The window slides with currentTimeMillis: at 1 000 000 ms the sequence is 250 and
        // segments s=250 to 252 are listed, all served from the same file.
        val sequence = System.currentTimeMillis() / 4000
        val body = buildString {
            append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:$sequence\n")
            repeat(3) { append("#EXTINF:4.0,\nsegment.ts?t=$token&s=${sequence + it}\n") }
        }
        return MockResponse().setHeader("Content-Type", "application/vnd.apple.mpegurl").setBody(body)
    }

    /** The account as the app's profile reads it; its parental password as last set. */
    private fun selfAccount(account: JsonObject) = json(JsonObject().apply {
        val login = account["login"].asString
        addProperty("email", account["email"].asString)
        addProperty("id", data["accounts"].asJsonArray.indexOf(account) + 1)
        addProperty("username", login)
        addProperty("parpass", parentalPasswords[login] ?: sha1(account["parpass"].asString))
        addProperty("validated_email", account["validated_email"].asBoolean || account["login"].asString in validated)
    })

    /** A session's lifetime in seconds: the account's own ("lifetime"), or an hour. */
    private fun lifetime(account: JsonObject) = account["lifetime"]?.asInt ?: LIFETIME

    private fun account(login: String): JsonObject? =
        data["accounts"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["login"].asString == login }

    /** A JWT-shaped token: {"sub", "premium", "exp"}, signed with this server's secret. */
    private fun token(account: JsonObject): String {
        val header = encode("""{"alg":"HS256","typ":"JWT"}""")
        val payload = encode(gson.toJson(mapOf(
            "sub" to account["login"].asString,
            "premium" to account["premium"].asBoolean,
            "exp" to System.currentTimeMillis() / 1000 + lifetime(account)
        )))
        return "$header.$payload.${sign("$header.$payload")}"
    }

    /**
     * The account behind a valid, unexpired token given as ?t=, or a 401. A stream's own parts
     * ([media]) take the token that opened it, expired or not, so that playback goes on.
     */
    private fun withAccount(url: HttpUrl, media: Boolean = false, answer: (JsonObject) -> MockResponse): MockResponse {
        val parts = url.queryParameter("t")?.split(".") ?: return error(401, "Token ausente")
        if (parts.size != 3 || sign("${parts[0]}.${parts[1]}") != parts[2]) return error(401, "Token inválido")
        val claims = JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject
        if (!media && claims["exp"].asLong < System.currentTimeMillis() / 1000) return error(401, "Token expirado")
        return answer(account(claims["sub"].asString) ?: return error(401, "Token inválido"))
    }

    /** The parental password as the service keeps and gives it: its SHA-1, in hex. */
    private fun sha1(text: String) = java.security.MessageDigest.getInstance("SHA-1").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun encode(text: String) = Base64.getUrlEncoder().withoutPadding().encodeToString(text.toByteArray())

    private fun sign(text: String): String {
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(text.toByteArray()))
    }

    private fun json(body: Any) = MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    private fun error(code: Int, detail: String) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(gson.toJson(mapOf("detail" to detail)))

    private fun file(name: String, type: String) =
        MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(File(root, name).readBytes()))

    companion object {
        const val LIFETIME = 3600
        const val REPEATS = 8
        const val TLS_OFFSET = 363

        private val CERTIFICATE: HeldCertificate by lazy {
            HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").addSubjectAlternativeName("localhost").build()
        }

        /** Host setup: the device trusts the stub server's certificate, as it would a real CA's. */
        fun trustCertificate() {
            val store = KeyStore.getInstance("PKCS12").apply {
                load(null, null)
                setCertificateEntry("stub", CERTIFICATE.certificate)
            }
            val file = File.createTempFile("stub-trust", ".p12").apply { deleteOnExit() }
            file.outputStream().use { store.store(it, "stub".toCharArray()) }
            System.setProperty("javax.net.ssl.trustStore", file.path)
            System.setProperty("javax.net.ssl.trustStorePassword", "stub")
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        }

        /** The port that assets/configuration.properties gives for application.base_url. */
        fun configuredPort(): Int =
            Regex("""application\.base_url=http://127\.0\.0\.1:(\d+)""")
                .find(File("src/main/assets/configuration.properties").readText())!!.groupValues[1].toInt()
    }
}
