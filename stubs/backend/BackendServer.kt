/*
 * Stand-in for the app's backend (the real server can't be had): a small HTTP server on this machine
 * that does the work of the endpoints declared by com.garreno.app.api.Api, on in-memory data seeded
 * from stubs/backend/data.json (users, lessons, products, home, community posts and comments, notifications,
 * clips, stories). Likes, saves, reports and progress are kept per user. Files uploaded to "files" are kept in memory and served back by GET,
 * as are the lesson files seeded from stubs/backend/files/.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BackendServer(port: Int = 0, dataFile: File = File("stubs/backend/data.json")) {

    private class Reply(val code: Int, val body: Any?, val type: String = "application/json")

    private class Call(val method: String, val path: List<String>, val query: Map<String, String>, val body: ByteArray, val user: JsonObject?) {
        fun json(): JsonObject = JsonParser.parseString(String(body)).asJsonObject
    }

    private val gson = Gson()
    private val data = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val users = data.getAsJsonArray("users")
    private val clips = data.getAsJsonArray("clips")
    private val stories = data.getAsJsonArray("stories")
    private val lessons = data.getAsJsonArray("lessons")
    private val products = data.getAsJsonArray("products")
    private val posts = data.getAsJsonArray("posts")
    private val comments = data.getAsJsonArray("comments")
    /** What each user did with each lesson ("user:lesson"): favorite, progress, rating, note. */
    private val lessonState = HashMap<String, JsonObject>()
    private var nextId = 1000
    private val tokens = ConcurrentHashMap<String, JsonObject>()
    private val files = ConcurrentHashMap<String, ByteArray>().apply { dataFile.resolveSibling("files").listFiles()?.forEach { put(it.name, it.readBytes()) } }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** Base URL of the API, e.g. http://127.0.0.1:8080/api/v1/ */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/api/v1/"

    init {
        server.createContext("/api/v1/") { exchange -> handle(exchange) }
    }

    fun start(): BackendServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val path = exchange.requestURI.path.removePrefix("/api/v1/").trim('/').split('/')
            val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            val call = Call(exchange.requestMethod, path, query, exchange.requestBody.readBytes(), token?.let { tokens[it] })
            synchronized(this) { route(call) }
        } catch (e: Exception) {
            Reply(400, error(e.message ?: "Requisição inválida"))
        }
        val bytes = when (val body = reply.body) {
            null -> ByteArray(0)
            is ByteArray -> body
            else -> gson.toJson(body).toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun error(msg: String) = JsonObject().apply { addProperty("errorMsg", msg) }

    private fun route(call: Call): Reply {
        val p = call.path
        when {
            p[0] == "login" -> return login(call.json())
            p[0] == "register" -> return register(call.json())
            p[0] == "password" -> return recoverPassword(call.json())
            p[0] == "configs" -> return Reply(200, configs(call.user))
            p[0] == "files" && call.method == "GET" -> return file(p.getOrNull(1))
            // The sign-up form's photo goes up before its user exists.
            p[0] == "files" -> return upload(call)
            p[0] == "storage" -> return storage(call)
        }
        val user = call.user ?: return Reply(401, error("Sessão expirada"))
        return when (p[0]) {
            "user" -> when (p.getOrNull(1)) {
                "email_confirmation" -> Reply(200, userJson(user, null))
                "terms" -> Reply(200, JsonObject().apply { user.addProperty("terms_accepted", true); addProperty("status", "OK") })
                null -> updateProfile(user, call.json())
                else -> changePassword(user, call.json())
            }
            "gamification" -> if (p.getOrNull(1) == "rules") Reply(200, data.get("rules")) else Reply(200, ranking(user))
            "lessons" -> lessons(call, user)
            "clips" -> clips(call, user)
            "stories" -> stories(call, user)
            "home" -> Reply(200, home(user))
            "search" -> Reply(200, search(user, call.query["q"].orEmpty()))
            "products" -> products(call, user)
            "community" -> Reply(200, data.get("tags"))
            "tv" -> playOnTv(call.json())
            "posts" -> posts(call, user)
            "comments" -> comment(call, user, p[1].toInt())
            "favorites" -> Reply(200, JsonArray().apply {
                objects(lessons).map { lessonJson(it, user) }.filter { it.get("favorite")?.asBoolean == true }.forEach { add(it) }
            })
            "purchases" -> Reply(200, JsonArray().apply {
                objects(products).filter { marks(it, "buyers").contains(user.get("id")) }.forEach { add(productJson(it, user)) }
            })
            "certificates", "subscriptions" -> Reply(200, JsonArray().apply {
                objects(data.getAsJsonArray(p[0]) ?: JsonArray()).filter { it.get("user_id") == user.get("id") }.forEach { add(it) }
            })
            "notes" -> Reply(200, JsonArray().apply {
                lessonState.filterKeys { it.startsWith(user.get("id").asString + ":") }.values.mapNotNull { it.get("annotation") }.forEach { add(it) }
            })
            "notifications" -> Reply(200, JsonArray().apply {
                data.getAsJsonArray("notifications").map { it.asJsonObject }
                    .filter { it.get("user_id") == null || it.get("user_id") == user.get("id") }.forEach { add(it) }
            })
            else -> Reply(404, error("Não encontrado"))
        }
    }

    /** No TV is driven here: a request counts as connected when it names a paired TV and a video; a lesson plays only under its product. */
    private fun playOnTv(body: JsonObject): Reply {
        val lesson = objects(lessons).firstOrNull { it.get("id").asString == body.get("lesson_id")?.asString }
        if (lesson != null && lesson.get("product_id")?.asString != body.get("product_id")?.asString) return Reply(422, error("Aula de outro produto"))
        val tv = body.get("tv_name")?.asString
        return Reply(200, JsonObject().apply {
            addProperty("con", !tv.isNullOrBlank() && tv != "null" && !body.get("video_id")?.asString.isNullOrBlank())
        })
    }

    /** The app's configs; a signed call gets its account's own values (a user's "configs") over them. */
    private fun configs(user: JsonObject?) = data.getAsJsonObject("configs").deepCopy().apply {
        user?.getAsJsonObject("configs")?.entrySet()?.forEach { (k, v) -> add(k, v) }
    }

    private fun userJson(user: JsonObject, token: String?) = user.deepCopy().apply {
        remove("password")
        token?.let { addProperty("api_token", it) }
    }

    /**
     * Tokens live only in this map: none expires or is revoked here, and all are lost when the
     * server stops, so after a restart every old session gets the 401 from route.
     */
    private fun newToken(user: JsonObject) = UUID.randomUUID().toString().also { tokens[it] = user }

    private fun findUser(email: String?) = users.map { it.asJsonObject }
        .firstOrNull { it.get("email").asString.equals(email, ignoreCase = true) }

    private fun login(body: JsonObject): Reply {
        val user = findUser(body.get("email")?.asString)
        if (user == null || user.get("password").asString != body.get("password")?.asString) {
            return Reply(401, error("E-mail ou senha incorretos"))
        }
        return Reply(200, userJson(user, newToken(user)))
    }

    private fun register(body: JsonObject): Reply {
        val email = body.get("email")?.asString
        if (email.isNullOrBlank() || body.get("password")?.asString.isNullOrBlank()) {
            return Reply(422, error("Informe e-mail e senha"))
        }
        if (findUser(email) != null) return Reply(409, error("E-mail já cadastrado"))
        val user = body.deepCopy().apply {
            addProperty("id", users.maxOf { it.asJsonObject.get("id").asInt } + 1)
            addProperty("points", 0)
        }
        users.add(user)
        return Reply(201, userJson(user, newToken(user)))
    }

    /** 200 with the user when e-mail and document match (a new password is set), 200 without one when no
     *  user has the e-mail, 202 when the document does not match. */
    private fun recoverPassword(body: JsonObject): Reply {
        val user = findUser(body.get("email")?.asString)
            ?: return Reply(200, JsonObject().apply { addProperty("msg", "Nenhum cadastro com esse e-mail") })
        if (user.get("doc_number")?.asString != body.get("doc_number")?.asString) {
            return Reply(202, JsonObject().apply { addProperty("msg", "Os dados não conferem com o cadastro") })
        }
        // The reply says a new password was sent to the e-mail, but nothing is mailed here. The
        // random eight-character password is only set on the in-memory user, and the reply leaves
        // it out because userJson drops the password.
        user.addProperty("password", UUID.randomUUID().toString().take(8))
        return Reply(200, JsonObject().apply {
            addProperty("msg", "Uma nova senha foi enviada para ${user.get("email").asString}")
            add("appuser", userJson(user, null))
        })
    }

    /** A user's own name and image; other fields stay as they are. */
    private fun updateProfile(user: JsonObject, body: JsonObject): Reply {
        listOf("name", "image").forEach { k -> body.get(k)?.takeIf { it.isJsonPrimitive }?.let { user.add(k, it) } }
        return Reply(200, userJson(user, null))
    }

    private fun changePassword(user: JsonObject, body: JsonObject): Reply {
        val password = body.get("password2")?.asString
        if (password.isNullOrBlank()) return Reply(422, error("Informe a nova senha"))
        user.addProperty("password", password)
        return Reply(200, userJson(user, null))
    }

    /** Users by points, highest first; the first three form the podium and the rest the list. */
    private fun ranking(user: JsonObject): JsonObject {
        val sorted = users.map { it.asJsonObject }.sortedByDescending { it.get("points").asInt }
        val entries = sorted.mapIndexed { i, u ->
            JsonObject().apply {
                addProperty("position", i + 1)
                addProperty("id", u.get("id").asInt)
                addProperty("name", u.get("name").asString)
                addProperty("points", u.get("points").asInt)
            }
        }
        val position = sorted.indexOf(user) + 1
        return JsonObject().apply {
            addProperty("scoreLabel", data.get("scoreLabel").asString)
            addProperty("userAlert", "Você está na ${position}ª posição")
            if (entries.size >= 3) {
                add("topThree", JsonObject().apply {
                    add("first", entries[0]); add("second", entries[1]); add("third", entries[2])
                })
            }
            add("ranking", JsonArray().apply { entries.drop(3).forEach { add(it) } })
        }
    }

    private fun lessons(call: Call, user: JsonObject): Reply {
        val p = call.path
        fun state(lessonId: String) = lessonState.getOrPut(user.get("id").asString + ":" + lessonId) { JsonObject() }
        fun lesson(id: String): Reply {
            val lesson = lessons.map { it.asJsonObject }.firstOrNull { it.get("id").asString == id }
                ?: return Reply(404, error("Aula não encontrada"))
            return Reply(200, lessonJson(lesson, user))
        }
        when (p[1]) {
            "rating" -> {
                val body = call.json()
                val rating = JsonObject().apply {
                    addProperty("id", body.get("ratingId")?.takeIf { !it.isJsonNull }?.asInt ?: nextId++)
                    addProperty("rating", body.get("rating").asInt)
                }
                state(body.get("lessonId").asString).add("rating", rating)
                return Reply(200, rating)
            }
            "seen" -> {
                val body = call.json()
                val id = body.get("lesson_id").asString
                val percent = body.get("percent")?.asFloat ?: 0f
                state(id).apply {
                    addProperty("percent_seen", percent.toInt())
                    body.get("seconds")?.let { add("last_time_seconds", it) }
                    if (percent >= 80) addProperty("lesson_seen", true)
                }
                // Once seen, a lesson with questions to take after it answers with itself (the lesson
                // screen opens them); otherwise there is nothing to say.
                val questions = objects(lessons).firstOrNull { it.get("id").asString == id }?.get("questions")
                return if (questions != null && percent >= 80) lesson(id) else Reply(204, null)
            }
        }
        val id = p[1]
        if (lesson(id).code != 200) return lesson(id)
        if (p.getOrNull(2) == "comments") return comments(call, user, "lesson:$id", id.toInt())
        when (p.getOrNull(2)) {
            "favorite" -> state(id).addProperty("favorite", call.method != "DELETE")
            "notes" -> {
                val note = call.json().apply {
                    addProperty("id", nextId++)
                    addProperty("lesson_id", id.toInt())
                    addProperty("ago", "agora")
                    add("lesson_name", lessons.map { it.asJsonObject }.first { it.get("id").asString == id }.get("name"))
                }
                state(id).add("annotation", note)
                return Reply(200, note)
            }
        }
        return lesson(id)
    }

    private fun objects(array: JsonArray) = array.map { it.asJsonObject }

    private fun marks(item: JsonObject, name: String) = item.getAsJsonArray(name) ?: JsonArray().also { item.add(name, it) }

    /** Adds (or, on undo, removes) the user to the item's list name; true when the list changed. */
    private fun mark(item: JsonObject, name: String, user: JsonObject, undo: Boolean): Boolean {
        val list = marks(item, name)
        return if (undo) list.remove(user.get("id")) else !list.contains(user.get("id")) && list.add(user.get("id")).let { true }
    }

    private fun author(id: JsonElement?) = objects(users).firstOrNull { it.get("id") == id }?.let { u ->
        JsonObject().apply { addProperty("id", u.get("id").asInt); addProperty("name", u.get("name").asString) }
    }

    private fun lessonJson(lesson: JsonObject, user: JsonObject) = lesson.deepCopy().apply {
        lessonState[user.get("id").asString + ":" + lesson.get("id").asString]?.entrySet()?.forEach { (k, v) -> add(k, v) }
        // The player opens a lesson's stream address as it is: one of this server's files goes out whole.
        get("hls")?.asString?.takeIf { it.startsWith("files/") }?.let { addProperty("hls", baseUrl + it) }
        objects(products).firstOrNull { it.get("id") == get("product_id") }?.let { add("product_name", it.get("name")) }
    }

    /** Whether the user may open the product: it is free or they bought it. */
    private fun canAccess(product: JsonObject, user: JsonObject) = product.get("free").asBoolean || marks(product, "buyers").contains(user.get("id"))

    /** A product for the user: can_access when it is free or the user bought it; modules with their lessons. */
    private fun productJson(product: JsonObject, user: JsonObject) = product.deepCopy().apply {
        val access = canAccess(product, user)
        addProperty("can_access", access)
        addProperty("hasAccess", access)
        addProperty("favorite", marks(product, "favorite_by").contains(user.get("id")))
        remove("buyers"); remove("favorite_by")
        getAsJsonArray("modules").forEach { module ->
            val m = module.asJsonObject
            m.add("lessons", JsonArray().apply { productLessons(m.getAsJsonArray("lesson_ids")).forEach { add(lessonJson(it, user)) } })
            m.remove("lesson_ids")
        }
        val all = getAsJsonArray("modules").flatMap { it.asJsonObject.getAsJsonArray("lessons").map { l -> l.asJsonObject } }
        val seen = all.count { it.get("lesson_seen")?.asBoolean == true }
        addProperty("percent", if (all.isEmpty()) 0 else seen * 100 / all.size)
        all.firstOrNull { it.get("lesson_seen")?.asBoolean != true }?.let { next ->
            add("next_lesson", JsonObject().apply {
                addProperty("button_title", if (seen == 0) "Começar" else "Continuar")
                add("lesson", next)
            })
        }
    }

    private fun productLessons(ids: JsonArray?) = objects(lessons).filter { ids?.contains(it.get("id")) == true }

    /** The home feed: each category with its products or lessons, the tags that order them and its menu. */
    private fun home(user: JsonObject): JsonObject {
        val home = data.getAsJsonObject("home")
        val categories = JsonArray()
        objects(home.getAsJsonArray("categories")).forEach { c ->
            categories.add(c.deepCopy().apply {
                val lessonIds = remove("lesson_ids")?.asJsonArray
                val productIds = remove("product_ids")?.asJsonArray
                addProperty("isLessonType", lessonIds != null)
                if (lessonIds != null) add("lessons", JsonArray().apply { productLessons(lessonIds).forEach { add(lessonJson(it, user)) } })
                if (productIds != null) add("products", JsonArray().apply {
                    objects(products).filter { productIds.contains(it.get("id")) }.forEach { add(productJson(it, user)) }
                })
            })
        }
        return JsonObject().apply { add("homeCategories", categories); add("tags", home.get("tags")); add("menu", home.get("menu")) }
    }

    /** Products and lessons whose name or description holds the word, ignoring case. */
    private fun search(user: JsonObject, word: String): JsonObject {
        fun matches(o: JsonObject) = listOf("name", "description").any { o.get(it)?.asString?.contains(word, ignoreCase = true) == true }
        val result = JsonArray()
        objects(products).filter(::matches).takeIf { it.isNotEmpty() }?.let { found ->
            result.add(JsonObject().apply {
                addProperty("id", 1); addProperty("title", "Cursos"); addProperty("isLessonType", false)
                add("products", JsonArray().apply { found.forEach { add(productJson(it, user)) } })
            })
        }
        objects(lessons).filter(::matches).takeIf { it.isNotEmpty() }?.let { found ->
            result.add(JsonObject().apply {
                addProperty("id", 2); addProperty("title", "Aulas"); addProperty("isLessonType", true)
                add("lessons", JsonArray().apply { found.forEach { add(lessonJson(it, user)) } })
            })
        }
        return JsonObject().apply { add("searchResult", result) }
    }

    private fun products(call: Call, user: JsonObject): Reply {
        val product = objects(products).firstOrNull { it.get("id").asString == call.path.getOrNull(1) }
            ?: return Reply(404, error("Curso não encontrado"))
        val ids = JsonArray().apply { product.getAsJsonArray("modules").forEach { m -> addAll(m.asJsonObject.getAsJsonArray("lesson_ids")) } }
        when (call.path.getOrNull(2)) {
            "favorite" -> mark(product, "favorite_by", user, call.method == "DELETE")
            // Starting over forgets what the user has seen of the product's lessons, and keeps the rest.
            "restart" -> ids.forEach { id ->
                lessonState[user.get("id").asString + ":" + id.asString]?.let { s -> listOf("lesson_seen", "percent_seen", "last_time_seconds").forEach { s.remove(it) } }
            }
        }
        if (call.path.getOrNull(2) != "lessons") return Reply(200, productJson(product, user))
        return Reply(200, JsonArray().apply { productLessons(ids).forEach { add(lessonJson(it, user)) } })
    }

    private fun postJson(post: JsonObject, user: JsonObject) = post.deepCopy().apply {
        addProperty("likes_count", marks(post, "liked_by").size())
        addProperty("has_like", marks(post, "liked_by").contains(user.get("id")))
        addProperty("saved", marks(post, "saved_by").contains(user.get("id")))
        addProperty("views_count", get("views_count")?.asInt ?: 0)
        addProperty("comments_count", objects(comments).count { it.get("thread").asString == "post:" + post.get("id").asString })
        author(post.get("appuser_id"))?.let { add("appuser", it) }
        // The share link is built on a fixed example host, and this server serves no page at that
        // address.
        addProperty("url_share", "https://app.example/posts/" + post.get("id").asString)
        listOf("liked_by", "saved_by", "reported_by").forEach { remove(it) }
    }

    /** Posts newest first, 10 a page from offset, of one tag when asked; posts the user reported are left out. */
    private fun posts(call: Call, user: JsonObject): Reply {
        val p = call.path
        if (p.size == 1 && call.method == "GET") {
            val page = objects(posts).filter { call.query["tag"] == null || it.get("tag_id")?.asString == call.query["tag"] }
                .filter { !marks(it, "reported_by").contains(user.get("id")) }
                .sortedByDescending { it.get("id").asInt }.drop(call.query["offset"]?.toInt() ?: 0).take(10)
            return Reply(200, JsonArray().apply { page.forEach { add(postJson(it, user)) } })
        }
        if (p.size == 1) {
            val body = call.json()
            val post = JsonObject().apply {
                addProperty("id", nextId++)
                addProperty("appuser_id", user.get("id").asInt)
                addProperty("type", body.get("type")?.asString ?: "TEXT")
                body.get("videoDescription")?.let { add("desc", it) }
                body.get("videoUrl")?.let { add("video_id", it) }
                body.get("isVideoLandSpace")?.let { addProperty("video_portrait", !it.asBoolean) }
                addProperty("has_comment", body.get("disableComments")?.asBoolean != true)
                // New posts, like notes and comments, get the fixed word for "now" in ago. It is
                // never recomputed, so an old item still reads as just made.
                addProperty("ago", "agora")
                objects(data.getAsJsonArray("tags")).firstOrNull { it.get("name").asString == body.get("videoTag")?.asString }
                    ?.let { add("tag_id", it.get("id")) }
                add("action", JsonObject().apply { addProperty("can_access", true) })
            }
            posts.add(post)
            return Reply(201, postJson(post, user))
        }
        if (p[1] == "views") {
            val seen = call.json().getAsJsonArray("posts") ?: JsonArray()
            objects(posts).filter { seen.contains(it.get("id")) }.forEach { it.addProperty("views_count", (it.get("views_count")?.asInt ?: 0) + 1) }
            return Reply(200, null)
        }
        val post = objects(posts).firstOrNull { it.get("id").asString == p[1] } ?: return Reply(404, error("Post não encontrado"))
        val undo = call.method == "DELETE"
        when (p.getOrNull(2)) {
            "comments" -> return comments(call, user, "post:" + p[1], p[1].toInt())
            "like" -> mark(post, "liked_by", user, undo)
            "save" -> mark(post, "saved_by", user, undo)
            "report" -> mark(post, "reported_by", user, false)
            null -> if (undo) {
                if (post.get("appuser_id") != user.get("id")) return Reply(403, error("Só o autor pode apagar o post"))
                posts.remove(post)
            }
        }
        return Reply(200, postJson(post, user))
    }

    private fun commentJson(c: JsonObject, user: JsonObject): JsonObject = c.deepCopy().apply {
        addProperty("likes_count", marks(c, "liked_by").size())
        addProperty("has_like", marks(c, "liked_by").contains(user.get("id")))
        if (get("image_url") == null) addProperty("image_url", "") // the comment list reads it as always present
        if (get("is_anonymous")?.asBoolean != true) author(c.get("appuser_id"))?.let { add("appuser", it) }
        if (get("comment_reply_id") == null) add("reply", JsonArray().apply {
            objects(comments).filter { it.get("comment_reply_id") == c.get("id") }.forEach { add(commentJson(it, user)) }
        })
        listOf("liked_by", "reported_by", "thread").forEach { remove(it) }
    }

    /** A thread's comments (top level, with their replies), 20 a page after last_id; POST adds one, GET by id reads one. */
    private fun comments(call: Call, user: JsonObject, thread: String, parentId: Int): Reply {
        val inThread = objects(comments).filter { it.get("thread").asString == thread }
        call.path.getOrNull(3)?.let { id ->
            val c = inThread.firstOrNull { it.get("id").asString == id } ?: return Reply(404, error("Comentário não encontrado"))
            return Reply(200, commentJson(c, user))
        }
        if (call.method == "GET") {
            val after = call.query["last_id"]?.toInt() ?: 0
            val page = inThread.filter { it.get("comment_reply_id") == null && it.get("id").asInt > after }
                .filter { !marks(it, "reported_by").contains(user.get("id")) }.sortedBy { it.get("id").asInt }.take(20)
            return Reply(200, JsonArray().apply { page.forEach { add(commentJson(it, user)) } })
        }
        val body = call.json()
        if (body.get("comment")?.asString.isNullOrBlank() && body.get("image_url")?.asString.isNullOrBlank()) {
            return Reply(422, error("Escreva um comentário"))
        }
        val replyTo = body.get("comment_reply_id")?.takeIf { !it.isJsonNull }
        if (replyTo != null && inThread.none { it.get("id") == replyTo }) return Reply(404, error("Comentário não encontrado"))
        val c = JsonObject().apply {
            addProperty("id", nextId++)
            addProperty("thread", thread)
            addProperty("post_id", parentId)
            addProperty("appuser_id", user.get("id").asInt)
            addProperty("ago", "agora")
            listOf("comment", "image_url", "type", "is_anonymous").forEach { k -> body.get(k)?.takeIf { !it.isJsonNull }?.let { add(k, it) } }
            replyTo?.let { add("comment_reply_id", it) }
        }
        comments.add(c)
        return Reply(201, commentJson(c, user))
    }

    /** Edit and delete are the author's; like, unlike and report are anyone's. */
    private fun comment(call: Call, user: JsonObject, id: Int): Reply {
        val c = objects(comments).firstOrNull { it.get("id").asInt == id } ?: return Reply(404, error("Comentário não encontrado"))
        val action = call.path.getOrNull(2)
        if (action == null && c.get("appuser_id") != user.get("id")) return Reply(403, error("Só o autor pode alterar o comentário"))
        when {
            action == "like" -> mark(c, "liked_by", user, call.method == "DELETE")
            action == "report" -> mark(c, "reported_by", user, false)
            call.method == "DELETE" -> comments.removeAll { it == c || it.asJsonObject.get("comment_reply_id") == c.get("id") }
            else -> call.json().get("comment")?.let { c.add("comment", it) }
        }
        return Reply(200, commentJson(c, user))
    }

    private fun clipJson(clip: JsonObject, user: JsonObject) = clip.deepCopy().apply {
        addProperty("liked", clip.getAsJsonArray("liked_by")?.contains(user.get("id")) == true)
        remove("liked_by")
    }

    private fun clips(call: Call, user: JsonObject): Reply {
        val all = clips.map { it.asJsonObject }
        val p = call.path
        fun list(items: List<JsonObject>) = Reply(200, JsonArray().apply { items.forEach { add(clipJson(it, user)) } })
        if (p.size == 1) return list(all.filter { call.query["category"].isNullOrEmpty() || it.get("category").asString == call.query["category"] })
        if (p[1] == "lesson") return list(all.filter { it.get("lesson_id").asString == p[2] })
        if (p[1] == "more") {
            val seen = call.query["ids"].orEmpty().split(',', '[', ']', ' ').filter { it.isNotBlank() }
            return list(all.filter { it.get("id").asString !in seen })
        }
        val clip = all.firstOrNull { it.get("id").asString == p[1] } ?: return Reply(404, error("Clip não encontrado"))
        val likedBy = clip.getAsJsonArray("liked_by") ?: JsonArray().also { clip.add("liked_by", it) }
        when (p.getOrNull(2)) {
            "like" -> if (call.method == "DELETE") {
                if (likedBy.remove(user.get("id"))) clip.addProperty("likes", clip.get("likes").asInt - 1)
            } else if (!likedBy.contains(user.get("id"))) {
                likedBy.add(user.get("id"))
                clip.addProperty("likes", clip.get("likes").asInt + 1)
            }
            "played", "viewed" -> clip.addProperty(p[2], (clip.get(p[2])?.asInt ?: 0) + 1)
            // A clip is the user's when its lesson's product is; otherwise the product's paywall is the way in.
            "access" -> return Reply(200, JsonObject().apply {
                val product = objects(lessons).firstOrNull { it.get("id") == clip.get("lesson_id") }
                    ?.let { l -> objects(products).firstOrNull { it.get("id") == l.get("product_id") } }
                val access = product == null || canAccess(product, user)
                addProperty("canAccess", access)
                addProperty("shortId", clip.get("id").asString)
                if (!access) product?.get("paywall_url")?.let { url ->
                    add("action", JsonObject().apply { addProperty("type", "PAYWALL"); add("url", url) })
                }
            })
        }
        return Reply(200, clipJson(clip, user))
    }

    private fun stories(call: Call, user: JsonObject): Reply {
        if (call.method == "GET") return Reply(200, storyGroups(user))
        val body = call.json()
        if (call.path.getOrNull(1) == "seen") {
            body.getAsJsonArray("ids").forEach { id ->
                stories.map { it.asJsonObject }.filter { it.get("id") == id }.forEach { story ->
                    val seenBy = story.getAsJsonArray("seen_by") ?: JsonArray().also { story.add("seen_by", it) }
                    if (!seenBy.contains(user.get("id"))) seenBy.add(user.get("id"))
                }
            }
            return Reply(200, JsonObject())
        }
        body.addProperty("id", (stories.maxOfOrNull { it.asJsonObject.get("id").asInt } ?: 0) + 1)
        body.addProperty("user_id", user.get("id").asInt)
        stories.add(body)
        return Reply(201, body)
    }

    /** The stories by author, a group each (the author's id and name), viewed once the user saw them all; each story with its url. */
    private fun storyGroups(user: JsonObject) = JsonArray().apply {
        objects(stories).filter { it.get("user_id") != null }.groupBy { it.get("user_id") }.forEach { (id, list) ->
            val author = author(id) ?: return@forEach
            add(author.apply {
                addProperty("viewed", list.all { marks(it, "seen_by").contains(user.get("id")) })
                add("stories", JsonArray().apply {
                    list.forEach { add(it.deepCopy().apply { remove("seen_by"); addProperty("url", baseUrl + "storage/" + get("file_key").asString) }) }
                })
            })
        }
    }

    private fun upload(call: Call): Reply {
        val name = UUID.randomUUID().toString() + "-" + (call.query["name"] ?: "file")
        files[name] = call.body
        return Reply(201, JsonObject().apply {
            addProperty("file", name)
            addProperty("url", baseUrl + "files/" + name)
        })
    }

    /** The storage stand-in's bucket: PUT keeps the body under its key (the rest of the path), GET gives it back. */
    private fun storage(call: Call): Reply {
        val key = "storage/" + call.path.drop(1).joinToString("/")
        if (call.method == "PUT") files[key] = call.body
        return if (call.method == "PUT") Reply(200, null) else file(key)
    }

    private fun file(name: String?): Reply {
        val bytes = files[name] ?: return Reply(404, error("Arquivo não encontrado"))
        return Reply(200, bytes, "application/octet-stream")
    }

    companion object {
        /** Starts the server: args = [port] [data file]; port 0 picks a free one. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer(args.getOrNull(0)?.toInt() ?: 8080,
                File(args.getOrNull(1) ?: "stubs/backend/data.json")).start()
            println("Backend stand-in at " + server.baseUrl)
        }
    }
}
