// Stands in for the app's backend (AppInfo.NETWORK_URL: the INetworkService endpoints and the login server on that host) and, through the JVM's HTTP proxy, the cloud-config and OCPA test hosts; in memory on 127.0.0.1.
package com.cf.dubaji.standin

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetAddress
import java.util.Base64
import java.util.Random
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

private typealias M = MutableMap<String, Any?>

/**
 * `BackendStandIn.start()` starts it once on a free port and returns its base URL; the app is
 * pointed at it through its debug setting (key_network_test, key_test_env_url, AppInfo.init()).
 * Every answer is computed from the request and the state kept here. Pay and VIP answer unpaid:
 * nothing makes a user VIP or tops up the battery balance (a new user has none); only a test's own
 * call gives battery (giveBattery).
 */
object BackendStandIn {
    // Thrown through fail() by routes and helpers; answer() turns it into resp_common's ret and
    // msg, so a failed call still gets HTTP 200 with only resp_common in the body.
    private class Fail(val ret: Int, msg: String) : Exception(msg)
    // Returns Nothing, so it can end an elvis chain, as in chars[id] ?: fail(...).
    private fun fail(ret: Int, msg: String): Nothing = throw Fail(ret, msg)
    /** A question refused for a limit: answered with is_success false and this fail_info (ChatVipLimitDialog.parse's fields). */
    private class Refused(val failInfo: M) : Exception()

    // fee 0 means free. ai marks a story written in AI story mode, which stories() hides from
    // every user who has not unlocked it; created starts the 3 s wait in get_generating_story.
    private class Story(val id: String, val fid: String, var name: String, val desc: String, val fee: Int, val ai: Boolean = false) {
        val created = System.currentTimeMillis()
    }
    private class Bg(val id: String, val name: String, val fee: Int)
    // cat is the discover category it is listed under; a fee above 0 or a vip level above 0 locks
    // it (see lock). owner is the uid of the user who released it through apply_release, and stays
    // null for seeded characters.
    private class Ch(val id: String, val cat: String, val title: String, val intro: String, val trait: String, val fee: Int, val vip: Int = 0) {
        val stories = mutableListOf<Story>()
        val bgs = mutableListOf<Bg>()
        var owner: String? = null
        var video = false // a video character (assistant_model 1), its speaking_video_info a placeholder clip
    }
    // answer is the reply split into sentences; shown counts how many of them /chat/get_answer has
    // revealed so far, two more on each poll.
    private class Q(val id: String, val fid: String, val text: String, val answer: List<String>) {
        var shown = 0
    }
    // type is the login type that user/info reports: 4 for a device login, then 3 phone, 1 WeChat
    // or 5 carrier once account() logs in or binds. rl is the wipe order that /chat/user_rl
    // reports until it is acked.
    private class User(val uid: String) {
        var token = newId("tk")
        var refresh = newId("rt")
        var type = 4
        var device = ""
        var phone = ""
        var wx = ""
        var nick = "游客$uid"
        var balance = 0
        var cid = ""
        var rl = 0
        /**
         * Chats per character, valid only for the day held in askDay; ask() clears it when the day
         * changes.
         */
        val askedToday = mutableMapOf<String, Int>()
        var askDay = ""
        /**
         * Grows by 10 for each card drawn.
         */
        var fatePoint = 0
        /**
         * Counts this user's draws; /fatecard/draw mixes it into the random seed, so each draw
         * gives a new but repeatable result.
         */
        var draws = 0
        val collected = linkedSetOf<String>()
        /**
         * Ids of characters, stories and backgrounds bought, drawn or finished generating; lock()
         * treats any id in here as usable.
         */
        val unlocked = mutableSetOf<String>()
        val curStory = mutableMapOf<String, String>()
        val curBg = mutableMapOf<String, String>()
        val aiMode = mutableSetOf<String>()
        /**
         * Keyed by characterId/storyId: the AI story written to follow that story.
         */
        val generating = mutableMapOf<String, Story>()
        val memory = mutableMapOf<String, MutableList<Q>>()
        val history = mutableListOf<Q>()
        val feedback = mutableListOf<M>()
        val reports = mutableListOf<M>()
        val shares = mutableListOf<String>()
        val labelUse = mutableMapOf<String, Int>()
        val cards = mutableListOf<M>()
        /**
         * Character id to the day its free single draw was last used.
         */
        val freeDraw = mutableMapOf<String, String>()
        val docs = mutableListOf<M>()
        val characters = mutableListOf<M>()
    }

    private val gson = GsonBuilder().create()
    private var server: MockWebServer? = null
    // One counter shared by every id, ticket and card id, so no two of them ever share a number,
    // even across reset().
    private var seq = 1000
    // For example, newId("tk") after 1004 gives tk1005; newId("") gives just the number, as user
    // and generated story ids use.
    private fun newId(p: String) = "$p${++seq}"
    // Empty until start(), and img() and voice() build every URL from it.
    private var base = ""
    // In login order: user() falls back to the last one, and login() appends only users not yet
    // listed.
    private val users = mutableListOf<User>()
    // A linked map, so discover lists characters in insertion order and list_assistants, which
    // reverses it, puts the newest first.
    private val chars = linkedMapOf<String, Ch>()
    // Questions of all users by id, so get_answer and play_voice find them by question_id alone.
    private val questions = mutableMapOf<String, Q>()
    // Keyed by the phone number; account() removes the entry after a successful login, so a code
    // works once.
    private val smsCodes = mutableMapOf<String, String>()
    private val docs = mutableMapOf<String, M>()
    // A key characterId/n is the n-th image task of a creation, hd/imageId an HD task; the value
    // counts get_result polls, and a task is done after two.
    private val imageTasks = mutableMapOf<String, Int>()
    /** The SMS code last sent to each phone number, for a tester (it is printed too). */
    fun smsCode(phone: String): String? = smsCodes[phone]

    // ---- start: the server orders every user's app to wipe its chat records (/chat/user_rl answers rl 1 until acked) ----
    fun orderChatWipe() = users.forEach { it.rl = 1 }
    /** How often the app asked whether to wipe (/chat/user_rl). */
    var chatWipeChecks = 0
        private set

    // ---- chat: today's free chats with a character used up (the next question is refused for the limit), for a tester ----
    fun useUpFreeChats(fid: String) = users.forEach { it.askDay = today(); it.askedToday[fid] = FREE_CHATS }
    // Per character and per day: ask() refuses the 201st question.
    private const val FREE_CHATS = 200

    // ---- start: the push client ids the app reported (/pushnotify/getui/save_cid) ----
    fun savedCids(): List<String> = users.map { it.cid }.filter { it.isNotEmpty() }

    // ---- start: the device id (/account/login/device's android_id) of the user with this token ----
    fun deviceOf(token: String): String? = users.firstOrNull { it.token == token }?.device

    // ---- wallet: a tester gives battery to the user (the last logged in, whom a request without a known token reaches); nothing in the app tops it up ----
    @Synchronized
    fun giveBattery(amount: Int) {
        (users.lastOrNull() ?: User(newId("")).also { users += it }).balance += amount
    }

    // ---- account: the server lists the mascot ("dubaji") among the new characters, for a tester (reset() drops it) ----
    fun listMascot() {
        // Putting an existing key keeps its old place in the linked map; a new key goes last, so
        // list_assistants shows the mascot first.
        chars["dubaji"] = Ch("dubaji", "mascot", "小嘟", "陪你聊天的小助手。", "认真", 0).also {
            it.stories += Story("dubaji01", "dubaji", "日常", "小嘟陪着你。", 0)
            it.bgs += Bg("dubajib1", "日常", 0)
        }
    }

    // new_character lists every visible character; the other categories filter by Ch.cat.
    private val categories = listOf("new_character" to "新角色", "woman" to "女生", "man" to "男生")
    // Each row is scene id, category id, title, description, then the labels of the form fields f0
    // and f1 (sceneItem makes f0 required).
    private val scenes = listOf(
        listOf("101", "letter", "书信", "一封写给某人的信", "收信人", "想说的话"),
        listOf("102", "letter", "道歉信", "为一件事真诚道歉", "对方称呼", "发生的事"),
        listOf("201", "story", "短篇故事", "按主题写一个短故事", "主题", "主角"),
        listOf("202", "story", "诗歌", "写一首现代诗", "主题", "情绪"),
    )
    private val sceneCats = listOf("letter" to "书信", "story" to "故事")

    init {
        seed()
    }

    // Each character gets three stories costing 0, 20 and 40 and three backgrounds costing 0, 10
    // and 25, with ids made from the character id (100102, 1001b3) that fees() and unlocked key
    // on. 1004 costs 30 to unlock, 1005 needs VIP level 2, 1006 is a video character.
    private fun seed() {
        listOf(
            Ch("1001", "woman", "林夏", "温柔的邻家学姐，喜欢读诗。", "温柔", 0),
            Ch("1002", "man", "陆辰", "嘴硬心软的篮球队长。", "直率", 0),
            Ch("1003", "man", "阿铁", "机械城里的修理师，什么都能修。", "乐观", 0),
            Ch("1004", "man", "星野", "在群星之间送信的旅人。", "好奇", 30),
            Ch("1005", "woman", "白露", "只在夜里开放的花店店主。", "神秘", 0, vip = 2),
            Ch("1006", "woman", "夏音", "在录音棚里对着镜头唱歌的歌手。", "开朗", 0).apply { video = true },
        ).forEach { c ->
            chars[c.id] = c
            c.stories += Story("${c.id}01", c.id, "初遇", "${c.title}和你第一次相遇。", 0)
            c.stories += Story("${c.id}02", c.id, "约定", "${c.title}想和你定下一个约定。", 20)
            c.stories += Story("${c.id}03", c.id, "远方", "${c.title}要出发去远方。", 40)
            c.bgs += Bg("${c.id}b1", "日常", 0)
            c.bgs += Bg("${c.id}b2", "黄昏", 10)
            c.bgs += Bg("${c.id}b3", "星空", 25)
        }
    }

    // A second call returns the same base; port 0 lets the system pick a free port, and the
    // dispatcher sends every request to answer().
    @Synchronized
    fun start(): String {
        if (server != null) return base
        val s = MockWebServer()
        s.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        s.start(InetAddress.getByName("127.0.0.1"), 0)
        server = s
        base = "http://127.0.0.1:${s.port}"
        return base
    }

    // misc (upgrader): the update the cloud config offers, as its "app_update" section; null: none. A change is a new config version (/getversions.php).
    var updateOffer: Map<String, Any>? = null
        set(v) { if (v != field) configVersion++; field = v }
    // Starts at 1 and grows with each change of updateOffer, so /getversions.php reports a new
    // business_config version after every change.
    private var configVersion = 1

    /** Forgets every user, creation and document and starts again from the seeded characters. */
    @Synchronized
    fun reset() {
        // Only the contents are cleared and seq keeps counting, so ids made after a reset never
        // repeat earlier ones; chatWipeChecks keeps its count. Setting updateOffer to null bumps
        // configVersion when an offer was set.
        listOf(users, questions.keys, smsCodes.keys, docs.keys, imageTasks.keys, uploads.keys).forEach { it.clear() }
        updateOffer = null
        chars.clear()
        seed()
    }

    @Synchronized
    fun stop() {
        // State kept here survives; a later start() makes a new server on a new port.
        server?.shutdown()
        server = null
    }

    // ---- request helpers ----

    private class Call(val r: RecordedRequest, val b: JsonObject, val u: User)

    // A JSON null counts as a missing field.
    private fun JsonObject.el(k: String): JsonElement? = get(k)?.takeIf { !it.isJsonNull }
    // Primitives give their text, objects and arrays their JSON, and a missing field gives an
    // empty string.
    private fun Call.s(k: String): String = b.el(k)?.let { if (it.isJsonPrimitive) it.asString else it.toString() } ?: ""
    // A number sent as 10 or as "10" both give 10; a value that is not an integer, such as 1.5,
    // gives def.
    private fun Call.i(k: String, def: Int = 0): Int = b.el(k)?.asString?.toIntOrNull() ?: def
    // Only true or "true" count; 1 is false.
    private fun Call.bool(k: String): Boolean = b.el(k)?.asString == "true"
    private fun Call.list(k: String): List<String> = b.el(k)?.takeIf { it.isJsonArray }?.asJsonArray?.map { if (it.isJsonPrimitive) it.asString else it.toString() } ?: listOf()
    private fun Call.objs(k: String): List<JsonObject> = b.el(k)?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject } ?: listOf()
    // function_id must name a character in chars, else the call fails with 5001001.
    private fun Call.ch(): Ch = chars[s("function_id")] ?: fail(5001001, "no such character")

    // The local date as text; askDay and freeDraw compare it as a string, so the daily counts
    // start over at local midnight.
    private fun today() = java.time.LocalDate.now().toString()
    // Mutable, because answer() later removes ret and msg from it and adds resp_common.
    private fun ok(vararg p: Pair<String, Any?>): M = mutableMapOf(*p)
    private fun img(name: String) = "$base/res/$name.png"
    private fun voice(name: String) = "$base/res/$name.wav"

    // Synchronized on this object, as start, reset, stop and giveBattery are, so requests are
    // handled one at a time against the shared state.
    @Synchronized
    private fun answer(r: RecordedRequest): MockResponse {
        // Through the JVM's HTTP proxy (http.proxyHost) the fixed test hosts of cloud config and OCPA reach it too.
        val path = (r.requestLine.split(" ").getOrNull(1)?.toHttpUrlOrNull() ?: r.requestUrl)?.encodedPath?.replace(Regex(".*/getversions.php$"), "/getversions.php") ?: "/"
        if (r.method == "GET" && path.startsWith("/res/")) return resource(path)
        val text = r.body.readUtf8()
        // A body that is not a JSON object (empty, a form, or the OCPA hosts' encoded bodies)
        // becomes an empty object, so every field reads as missing.
        val body = runCatching { JsonParser.parseString(text).asJsonObject }.getOrElse { JsonObject() }
        // /dubaji/chat/ask_question, for example, falls back to /chat/ask_question.
        val route = routes[path] ?: routes[path.removePrefix("/dubaji")]
        if (route == null) {
            System.err.println("BackendStandIn: no answer for ${r.method} $path")
            return MockResponse().setResponseCode(404)
        }
        val out: M = try {
            // user() runs before the route, so even a route that fails may have made a user.
            route(Call(r, body, user(r, body, path)))
        } catch (e: Fail) {
            ok("ret" to e.ret, "msg" to e.message)
        } catch (e: Refused) {
            // Carries the fields the ask routes answer with, so the app reads a refusal rather
            // than an error code.
            ok("is_success" to false, "fail_info" to e.failInfo, "question_id" to "", "keep_poll" to false, "answer_content" to "")
        }
        // A route that did not fail has no ret, so it answers ret 0 with an empty msg.
        val ret = out.remove("ret") as Int? ?: 0
        val msg = out.remove("msg") as String? ?: ""
        out["resp_common"] = mapOf("ret" to ret, "msg" to msg, "request_id" to newId("rq"))
        return MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(out))
    }

    /** The user is the one whose token the request carries (any header or body field); else the last one logged in. */
    private fun user(r: RecordedRequest, b: JsonObject, path: String): User {
        val known = users.associateBy { it.token }
        // Searches nested objects depth first; arrays are not searched.
        fun scan(e: JsonElement?): User? = when {
            e == null || e.isJsonNull -> null
            e.isJsonObject -> e.asJsonObject.entrySet().firstNotNullOfOrNull { scan(it.value) }
            e.isJsonPrimitive -> known[e.asString]
            else -> null
        }
        // Headers first, where "Bearer tk1005" and "tk1005" both match. On a login path an unknown
        // caller gets a new user that login() adds only if the login gets that far; elsewhere it
        // is the last user, or a new one added at once when there is none.
        return r.headers.firstNotNullOfOrNull { known[it.second.removePrefix("Bearer ").trim()] } ?: scan(b)
            ?: if (path.contains("login")) User(newId("")) else users.lastOrNull() ?: User(newId("")).also { users += it }
    }

    private fun resource(path: String): MockResponse {
        // a video: a plain placeholder clip, as tools/placeholder-art.py writes the app's MP4 assets (only its 'ftyp' box)
        if (path.endsWith(".mp4")) return MockResponse().setHeader("Content-Type", "video/mp4")
            .setBody(Buffer().writeInt(24).writeUtf8("ftypisom").writeInt(0x200).writeUtf8("isommp41"))
        // A background (a category's cat_*, a chat's bg_*, its preview bgp_*) is dark, so the light text on it stays readable.
        val background = path.substringAfterLast('/').let { it.startsWith("cat_") || it.startsWith("bg") }
        // Names starting with bg also cover the bgp_ previews.
        val bytes = if (path.endsWith(".wav")) silentWav() else Base64.getDecoder().decode(if (background) DARK_PNG else PNG)
        val type = if (path.endsWith(".wav")) "audio/wav" else "image/png"
        return MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(bytes))
    }

    private const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="
    private const val DARK_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mNQUjIGAADhAHjF0L97AAAAAElFTkSuQmCC"

    // A 44-byte header and 1600 zero bytes: PCM (format 1), mono, 8000 Hz, 16-bit, so 16000 bytes
    // a second and a block of 2; 1600 bytes are 800 samples, 0.1 s, which play_voice reports as
    // 100 ms. The RIFF size 36 + n is the file length minus the 8 bytes of the RIFF id and size.
    private fun silentWav(): ByteArray {
        val n = 1600
        val b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        b.put("RIFF".toByteArray()).putInt(36 + n).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(n)
        return b.array()
    }

    // ---- voice: a question without text must carry a whole WAV (its header's data length is the bytes that follow) ----
    private fun spoken(x: Call): String {
        // Called only when question_content is empty. Empty text decodes to zero bytes and fails
        // below; text that is not Base64 throws IllegalArgumentException, which answer() does not
        // catch.
        val wav = Base64.getDecoder().decode(x.s("question_speech_base64"))
        // The data length sits little-endian at offset 40 of a 44-byte header; a 1644-byte file,
        // for example, must declare 1600.
        if (wav.size <= 44 || java.nio.ByteBuffer.wrap(wav, 40, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).int != wav.size - 44) fail(5001001, "no whole speech")
        return "（语音）"
    }

    // ---- state views ----

    private fun lock(category: String, propId: String, fee: Int, vip: Int, u: User): M? = when {
        // Null means usable: the id is already unlocked, or the item is free and not VIP.
        propId in u.unlocked -> null
        // VIP comes before a fee: unlock_method is the VIP level itself (2 for 1005) with a price
        // of 0, while a paid item has method 1 and its fee.
        vip > 0 -> ok("unlock_method" to vip, "prop_category" to category, "prop_id" to propId, "battery_num" to 0)
        fee > 0 -> ok("unlock_method" to 1, "prop_category" to category, "prop_id" to propId, "battery_num" to fee)
        else -> null
    }

    // c.stories is shared by all users, so an AI story made by one user stays hidden from every
    // user who has not unlocked it.
    private fun stories(c: Ch, u: User) = c.stories.filter { !it.ai || it.id in u.unlocked }
    // Falls back to the first story when none is chosen or the chosen one is hidden or deleted;
    // every character made here has at least one story, which first() needs.
    private fun curStory(c: Ch, u: User): Story = stories(c, u).firstOrNull { it.id == u.curStory[c.id] } ?: c.stories.first()

    private fun info(c: Ch, u: User): M {
        // story_id below is the id as an Int when it parses (100101), else null; the background is
        // the one chosen, or the first.
        val st = curStory(c, u)
        return ok(
            "function_id" to c.id, "title" to c.title, "intro" to c.intro, "content" to c.intro,
            "icon_url" to img("icon_${c.id}"), "character_img" to img("char_${c.id}"),
            "welcome_words" to "你好，我是${c.title}。${c.intro}", "assistant_model" to if (c.video) 1 else 0,
            "is_support_tts" to false, "enable_generate_question" to true, "is_collected" to (c.id in u.collected),
            "unlock_info" to lock("character", c.id, c.fee, c.vip, u), "had_task" to true, "had_story" to true,
            "had_fate_card" to true, "story_id" to st.id.toIntOrNull(), "cur_story_id" to st.id, "cur_story_name" to st.name,
            "cur_story_type" to if (st.ai) 1 else 0, "is_story_generate_model" to (c.id in u.aiMode), "is_ai_story_generate_finished" to true,
            "answer" to "", "more_question" to questionsFor(c, u).take(3), "more_question_ask_desc" to "你可以这样问${c.title}",
            "payload_attrs" to listOf(c.cat), "background_model_cfg" to ok("background_img_url" to listOf(img("bg_" + (u.curBg[c.id] ?: c.bgs.first().id)))),
            // one clip: waiting, greeting and speaking parts, 2 s each
            "speaking_video_info" to if (!c.video) null else ok("preview_img" to img("video_${c.id}"), "video_url" to "$base/res/video_${c.id}.mp4",
                "waiting_start_ms" to "0", "waiting_end_ms" to "2000", "greeting_start_ms" to "2000", "greeting_end_ms" to "4000", "speaking_start_ms" to "4000", "speaking_end_ms" to "6000"),
        )
    }

    // is_unlock is true for any story costing 0, AI stories included. story_target_status is 3
    // once the story generated after this one is unlocked, else 2; is_previous_related marks a
    // story that is itself such a continuation. Every entry embeds the full character info.
    private fun storyInfo(s: Story, c: Ch, u: User) = ok(
        "is_unlock" to (s.fee == 0 || s.id in u.unlocked), "story_id" to s.id, "story_name" to s.name,
        "story_require" to if (s.fee > 0) "${s.fee}电池解锁" else "", "story_desc" to s.desc,
        "preview_img_url" to img("story_${s.id}"), "assistant" to info(c, u), "unlock_time" to "${System.currentTimeMillis() / 1000}",
        "is_generated" to s.ai, "unlock_info" to lock("story", s.id, s.fee, 0, u),
        // AI story mode: a story's aim is the next story talked into being (complete once written), which follows it in the list.
        "story_target" to "和${c.title}聊出「${s.name}」之后的故事", "story_target_status" to if (u.generating["${c.id}/${s.id}"]?.let { it.id in u.unlocked } == true) 3 else 2,
        "is_previous_related" to (s in u.generating.values),
    )

    private fun bgInfo(g: Bg, c: Ch, u: User) = ok(
        "is_unlock" to (g.fee == 0 || g.id in u.unlocked), "task_desc" to "和${c.title}一起看${g.name}",
        "task_id" to "t${g.id}", "background_img_id" to g.id, "background_img_name" to g.name,
        "background_img_url" to img("bg_${g.id}"), "background_preview_img_url" to img("bgp_${g.id}"),
        "unlock_time" to "${System.currentTimeMillis() / 1000}", "unlock_info" to lock("background_img", g.id, g.fee, 0, u),
    )

    // A null list gives null assistants, as /dh2d/discover/category sends only the names.
    private fun category(id: String, name: String, layout: String, list: List<Ch>?, u: User) = ok("category_id" to id, "category_name" to name, "layout" to layout, "hue" to "1",
        "background_img_url" to img("cat_$id"), "assistants" to list?.map { info(it, u) })

    // Seeded characters are seen by all, a released one by its owner always and by others only
    // while its creation's is_visible is true.
    private fun visibleChars(u: User) = chars.values.filter { c ->
        c.owner == null || c.owner == u.uid || creationOf(c.id)?.let { (it["basic_info"] as M)["is_visible"] == true } == true
    }

    /** Counts a view, chat or collection of a character that a user created. */
    private fun bump(fid: String, key: String) {
        // Does nothing for characters with no creation; the counters live in the creation's
        // follower_data and show in its info.
        creationOf(fid)?.let { @Suppress("UNCHECKED_CAST") val f = it["follower_data"] as M; f[key] = f[key] as Int + 1 }
    }

    // Searches the creations of every user, not only the caller's.
    private fun creationOf(id: String): M? = users.flatMap { it.characters }.firstOrNull { it["character_id"] == id }

    /** A reply built from the question, what the user said before (unless memory was cleaned), the character and its story. */
    private fun reply(c: Ch?, text: String, mem: List<Q>, u: User): List<String> {
        val name = c?.title ?: "小嘟"
        val parts = mutableListOf("我是$name，你说「$text」。")
        mem.lastOrNull()?.let { parts += "你刚才还提到「${it.text}」，我都记得。" }
        if (text.endsWith("？") || text.endsWith("?")) parts += "这个问题嘛，${c?.trait ?: "认真"}的我会好好想一想。"
        c?.let { parts += "在「${curStory(it, u).name}」里，${it.intro}" }
        parts += "再和我多聊聊吧！"
        return parts
    }

    private fun ask(x: Call, fid: String, text: String): Q {
        val c = chars[fid]
        // An unknown fid has no character, so it skips the lock check and is still counted;
        // reply() then speaks as 小嘟.
        if (c != null && lock("character", c.id, c.fee, c.vip, x.u) != null) fail(5512001, "需要先解锁角色")
        if (x.u.askDay != today()) { x.u.askDay = today(); x.u.askedToday.clear() }
        // today's free chats with this character used up (5512007): ReqFailedCode.ROLE_DAILY_FREE_LIMIT_EXCEEDED, free again at midnight
        if ((x.u.askedToday[fid] ?: 0) >= FREE_CHATS) throw Refused(ok("fail_code" to 4, "reward_count" to 0,
            "next_free_sec" to java.time.Duration.between(java.time.LocalDateTime.now(), java.time.LocalDate.now().plusDays(1).atStartOfDay()).seconds))
        x.u.askedToday[fid] = (x.u.askedToday[fid] ?: 0) + 1
        bump(fid, "chats")
        // reply() reads this list before the new question is added, so it quotes the question
        // asked before.
        val mem = x.u.memory.getOrPut(fid) { mutableListOf() }
        val q = Q(newId("q"), fid, text, reply(c, text, mem, x.u))
        mem += q
        questions[q.id] = q
        x.u.history += q
        return q
    }

    // The second question names the current story, so it changes when the story does.
    private fun questionsFor(c: Ch, u: User) =
        listOf("你今天过得怎么样？", "${curStory(c, u).name}之后会发生什么？", "你为什么是个${c.trait}的人？", "我们一起去哪儿？", "你有什么心愿？", "给我讲个秘密吧")

    // A copy; without content, doc_content is blanked, as list pages and the first generate answer
    // send it.
    private fun doc(d: M, withContent: Boolean = true): M =
        if (withContent) d.toMutableMap() else d.toMutableMap().also { it["doc_content"] = "" }

    private fun character(x: Call): M =
        x.u.characters.firstOrNull { it["character_id"] == x.s("character_id") } ?: fail(5001001, "no such character")

    private fun inputsOf(cc: M): MutableList<M> = @Suppress("UNCHECKED_CAST") (cc["inputs"] as MutableList<M>)

    private fun setInputs(cc: M, values: List<Pair<String, String>>) {
        val inputs = inputsOf(cc)
        // Each pair replaces any input with the same id, so the last value sent wins.
        values.forEach { (id, v) -> inputs.removeAll { it["id"] == id }; inputs += ok("id" to id, "content" to v) }
        val get = { id: String -> inputs.firstOrNull { it["id"] == id }?.get("content") as String? ?: "" }
        @Suppress("UNCHECKED_CAST") val basic = cc["basic_info"] as M
        // basic_info and story_info are rebuilt from all stored inputs: name and age keep their
        // old values when the input is empty (or, for age, not a number), while the other fields
        // become empty when their input is missing.
        basic["name"] = get("character_name").ifEmpty { basic["name"] as String }
        basic["age"] = get("character_age").toIntOrNull() ?: basic["age"]
        basic["disposition"] = get("character_disposition")
        basic["public_background"] = get("character_public_background")
        basic["private_background"] = get("character_hidden_background")
        @Suppress("UNCHECKED_CAST") val story = cc["story_info"] as M
        story["title"] = get("story_title"); story["prologue"] = get("story_prologue"); story["background"] = get("story_background")
        story["relationship"] = get("story_relationship"); story["user_call"] = get("story_user_call"); story["character_target"] = get("story_character_target")
        cc["last_modified"] = (System.currentTimeMillis() / 1000).toString()
    }

    /** Text "generated" for a field from what the form already holds; a given text is kept and carried on. */
    private fun generate(id: String, cc: M, given: String): String {
        @Suppress("UNCHECKED_CAST") val basic = cc["basic_info"] as M
        // The saved description, else the given text, else a default; with desc 爱笑的女孩 and no name,
        // name becomes 阿爱.
        val desc = (basic["desc"] as String).ifEmpty { given }.ifEmpty { "一个爱聊天的年轻人" }
        val name = (basic["name"] as String).ifEmpty { "阿" + desc.take(1) }
        val made = when (id) {
            "character_desc" -> "$desc，有自己的小脾气，也有柔软的一面"
            "character_name" -> name
            "character_age" -> (18 + desc.length % 12).toString()
            "character_disposition" -> "$desc，外冷内热"
            "character_public_background" -> "$name：$desc"
            "character_hidden_background" -> "$name 心里藏着一个关于「$desc」的秘密"
            "story_title" -> "$name 的故事"
            "story_prologue" -> "你好，我是$name。$desc"
            "story_background" -> "在一座小城里，$desc"
            "story_relationship" -> "朋友"
            "story_user_call" -> "你"
            "story_character_target" -> "让你更了解$name"
            else -> desc
        }
        // A made text that starts with the given one replaces it, name and age keep what was
        // given, and otherwise the given text is followed by the made one, e.g. 开朗。爱笑的女孩，外冷内热.
        return when {
            given.isEmpty() || made.startsWith(given) -> made
            id == "character_name" || id == "character_age" -> given
            else -> "$given。$made"
        }
    }

    /** Dialogue rounds from the request: the rounds it sends, followed by rounds made from the character's inputs it sends, up to the app's four. */
    private fun dialogExamples(x: Call): List<M> {
        val given = x.objs("inputs").associate { it.get("id").asString to (it.get("content")?.asString ?: "") }
        val get = { id: String -> given[id].orEmpty() }
        val sent = x.objs("dialog_examples").map { ok("question" to (it.get("question")?.asString ?: ""), "answer" to (it.get("answer")?.asString ?: "")) }
        val call = get("story_user_call").ifEmpty { "你" }
        val made = listOf(
            "你是谁？" to "我是${get("character_name").ifEmpty { "你的新朋友" }}。${get("character_public_background").ifEmpty { get("character_desc") }}",
            "你是个什么样的人？" to "我嘛，${get("character_disposition").ifEmpty { get("character_desc") }.ifEmpty { "慢慢你就知道了" }}。",
            "我们是什么关系？" to "我们是${get("story_relationship").ifEmpty { "朋友" }}呀，$call。",
            "你想做什么？" to get("story_character_target").ifEmpty { "和${call}多聊聊" } + "。",
        ).filter { (q, _) -> sent.none { it["question"] == q } }.map { (q, a) -> ok("question" to q, "answer" to a) }
        return (sent + made).take(4)
    }

    // The sample id is s plus the scene id, which /scene/get_sample matches.
    private fun sample(sc: List<String>) = ok("sample_id" to "s${sc[0]}", "title" to "${sc[2]}示例", "title_alias" to sc[2], "sort" to 0,
        "argument" to mapOf("f0" to "朋友", "f1" to "好久不见"), "content" to "这是一篇${sc[2]}的示例。")

    private fun sceneItem(s: List<String>) = ok("scene_id" to s[0], "title" to s[2], "cover_url" to img("scene_${s[0]}"), "function" to "scene_${s[0]}", "desc" to s[3],
        "form" to listOf(s[4], s[5]).mapIndexed { i, f -> ok("field" to "f$i", "name" to f, "type" to "input", "required" to (i == 0), "placeholder" to "请输入$f", "maxlength" to 50) })

    /** Login answers, as the login SDK's CloudCenter reads them: resp_common and data. */
    private fun login(u: User): M {
        if (users.none { it === u }) users += u
        u.token = newId("tk"); u.refresh = newId("rt")
        return ok("data" to ok("uid" to u.uid, "token" to u.token, "refresh_token" to u.refresh, "token_expired_seconds" to "7200", "refresh_token_expired_seconds" to "2592000"))
    }

    /** Phone (3), WeChat (1) or carrier one-click (5) login, or binding the account to the user of the request (which then has that login type). */
    private fun account(x: Call, type: Int, bind: Boolean): M {
        // A carrier login is keyed on carrier and token together and stored in phone, so the same
        // pair logs in the same user again.
        val key = when (type) { 1 -> "wx:" + x.s("wx_code"); 3 -> x.s("mobile"); else -> "carrier:" + x.s("carrier") + ":" + x.s("token") }
        // With no code sent, null never equals the given code, so the login fails.
        if (type == 3 && smsCodes[key] != x.s("code")) fail(4001003, "验证码错误")
        smsCodes.remove(key)
        // A bind changes the caller; a login finds a user with this phone or WeChat key, or makes
        // a new one.
        val u = if (bind) x.u else users.firstOrNull { it.phone == key || it.wx == key } ?: User(newId(""))
        // A phone login takes the last four digits, e.g. 13800001234 gives 用户1234.
        if (type == 1) { u.wx = key; u.nick = "微信用户" } else { u.phone = key; u.nick = "用户" + key.takeLast(4) }
        u.type = type // a bound account reports the way it was bound (a phone), no longer the device
        return login(u)
    }

    // ---- the endpoints ----

    private fun r(f: Call.() -> M) = f

    // Each route runs with a Call as receiver, so s, i, list, r, b and u refer to the current
    // request.
    private val routes: Map<String, Call.() -> M> = mapOf(
        // login server
        "/account/login/device" to r {
            // Reuses only a device user still of type 4 with that non-empty android_id; once that
            // user has bound a phone, the device gets the caller instead, with the android_id
            // stored on it.
            login(users.firstOrNull { it.device == s("android_id") && it.device.isNotEmpty() && it.type == 4 } ?: u.also { it.device = s("android_id") })
        },
        "/account/sms/send_code" to r {
            // Six digits, zero-padded: 42 gives 000042.
            val code = String.format("%06d", Random().nextInt(1000000))
            smsCodes[s("mobile")] = code
            println("BackendStandIn: SMS code for ${s("mobile")} (${s("scene")}) is $code")
            ok()
        },
        "/account/login/phone_code" to r { account(this, 3, false) },
        "/account/bind/phone_code" to r { account(this, 3, true) },
        "/account/login/rich_auth" to r { account(this, 5, false) },
        "/account/bind/rich_auth" to r { account(this, 5, true) },
        "/account/login/wx" to r { account(this, 1, false) },
        "/account/token/refresh" to r {
            val o = users.firstOrNull { it.refresh == s("refresh_token") } ?: fail(4914004, "refresh token invalid")
            // Answers only the two new tokens; the old refresh token no longer matches, so it
            // works once.
            login(o).also { (it["data"] as M).keys.retainAll(setOf("token", "refresh_token")) }
        },
        "/account/token/check" to r { if (users.none { it.token == r.getHeader("token") }) fail(4001002, "token invalid"); ok() },
        "/account/user/info" to r {
            // A carrier login's phone holds its carrier key, so phone_num is null for it.
            ok("data" to ok("user_info" to ok("login_type" to u.type, "avatar" to img("avatar_${u.uid}"), "nickname" to u.nick, "email" to "", "phone_num" to u.phone.takeIf { u.type == 3 || !u.phone.startsWith("carrier") })))
        },
        "/account/logout" to r { u.token = newId("tk"); u.rl = 1; ok() },
        "/account/destroy" to r { users.remove(u); ok() },
        "/user/src_uid" to r { ok("src_uid" to u.uid) },
        "/user/should_bind" to r { ok("should_bind" to (u.type == 1 && u.phone.isEmpty())) },
        // cloud config and OCPA hosts (OCPA bodies are XOR-encoded and not read: no ad ever matches, the user is organic)
        "/getversions.php" to r { ok("data" to ok("business_config" to "$configVersion")) },
        "/api/GetCloudMsgAdv" to r { ok("error" to 0, "data" to listOfNotNull(updateOffer?.let { ok("func_type" to 1, "section" to "app_update", "priority" to 1, "key_value" to it) })) },
        "/api/legacy/match" to r { fail(1, "no ad match") },
        "/v2/match/android" to r { fail(1, "no ad match") },
        "/usermix/user/grade_vip_info" to r { ok("data" to listOf<M>(), "expired_data" to listOf<M>(), "is_contract" to false) },

        // chat
        "/chat/ask_question" to r {
            val q = ask(this, s("function_id"), s("question_content").ifEmpty { spoken(this) })
            // The first answer has no text yet and keeps_poll, so the app goes on to get_answer.
            ok("keep_poll" to true, "question_content" to q.text, "answer_content" to "", "question_id" to q.id, "poll_interval_ms" to 500, "model_id" to 1)
        },
        "/chat/get_answer" to r {
            val q = questions[s("question_id")] ?: fail(5001001, "no such question")
            // Two more parts per poll, and the text is cumulative: with four parts, the first poll
            // shows two and keeps polling, the second shows all four and stops.
            q.shown = minOf(q.answer.size, q.shown + 2)
            ok("keep_poll" to (q.shown < q.answer.size), "question_content" to q.text, "answer_content" to q.answer.take(q.shown).joinToString(""),
                "question_id" to q.id, "poll_interval_ms" to 500, "model_id" to 1)
        },
        "/dh2d/ask_question" to r {
            val q = ask(this, s("function_id"), s("question_content").ifEmpty { spoken(this) })
            ok("question_id" to q.id, "is_success" to true)
        },
        "/dh2d/get_answer" to r {
            val q = questions[s("question_id")] ?: fail(5001001, "no such question")
            // One part per poll: the part at answer_offset, and the next offset to ask for; past
            // the end the content is empty. keep_poll turns false at the last part, e.g. offset 3
            // of four parts.
            val off = i("answer_offset")
            ok("keep_poll" to (off + 1 < q.answer.size), "poll_interval_ms" to 500, "question_id" to q.id, "question_content" to q.text,
                "answer_offset" to off + 1, "answer_emotion" to if (q.text.contains("？")) "think" else "happy",
                "answer_content" to q.answer.getOrElse(off) { "" }, "cover_answer" to false, "model_id" to 1)
        },
        "/dh2d/play_voice" to r {
            val q = questions[s("question_id")] ?: fail(5001001, "no such question")
            val off = i("answer_offset")
            // Every part gets the same silent clip, and has_next follows the same rule as
            // keep_poll.
            ok("answer_offset" to off + 1, "answer_speech_base64" to Base64.getEncoder().encodeToString(silentWav()),
                "answer_speech_duration_ms" to "100", "answer_speech_format" to "wav", "has_next" to (off + 1 < q.answer.size))
        },
        "/chat/user_rl" to r { chatWipeChecks++; ok("rl" to u.rl) },
        "/chat/user_rl/ack" to r { u.rl = 0; ok() },
        "/chat/feedback" to r {
            u.feedback += ok("question_id" to s("question_id"), "rating" to i("rating"), "labels" to list("labels"), "review" to s("review"))
            // Each use raises that label's count, which orders feedback_labels.
            list("labels").forEach { u.labelUse[it] = (u.labelUse[it] ?: 0) + 1 }
            ok()
        },
        "/chat/feedback_labels" to r {
            // Most used first; the sort is stable, so labels used equally keep their listed order.
            val use = { l: List<String> -> l.sortedByDescending { u.labelUse[it] ?: 0 } }
            ok("good" to use(listOf("有趣", "贴心", "符合人设")), "bad" to use(listOf("答非所问", "内容重复", "不符合人设", "其他")))
        },
        "/report/chat_appeal" to r { u.reports += ok("function_id" to s("function_id"), "content" to s("content")); ok() },
        "/report/get_qrcode" to r { ok("qrcode_url" to img("qrcode")) },
        "/msgbox/msg_num" to r { ok("unread_msg_num" to u.reports.size + u.feedback.size, "msg_num" to 1 + u.reports.size + u.feedback.size) },
        "/greeting/startup" to r {
            val h = java.time.LocalTime.now().hour
            // Before 12 morning, before 18 afternoon, else evening.
            ok("greeting" to (if (h < 12) "早上好" else if (h < 18) "下午好" else "晚上好") + "，${u.nick}", "greeting_speech_url" to voice("greeting"))
        },
        "/chat/free_chat_tutorial" to r { ok("tutorial_list" to chars.values.filter { it.owner == null }.map { ok("title" to it.title, "question_content" to "你好，${it.title}", "question_answer" to reply(it, "你好，${it.title}", listOf(), u).joinToString(""), "icon_url" to img("icon_${it.id}")) }) },
        "/dh2d/generate_question" to r {
            val c = ch()
            val all = questionsFor(c, u)
            val n = i("batch_size", 3)
            // The six questions are doubled so a batch can wrap: batch 2 with size 4 starts at 8 %
            // 6 = 2 and gives questions 2 to 5; has_more stays true for batches 0 and 1.
            val from = (i("batch") * n) % all.size
            ok("question_list" to (all + all).subList(from, from + minOf(n, all.size)), "has_more" to (i("batch") < 2))
        },
        "/dh2d/delete_record" to r { val ids = list("question_ids").toSet(); u.history.removeAll { it.id in ids }; u.memory.values.forEach { m -> m.removeAll { it.id in ids } }; ok() },
        "/dh2d/clean_memory" to r { u.memory.remove(s("function_id")); ok() },

        // characters
        "/dh2d/get_assistant" to r { ok("assistant" to info(ch(), u)) },
        "/dh2d/batch_get_assistants" to r { ok("assistants" to list("function_ids").mapNotNull { chars[it] }.map { info(it, u) }) },
        "/dh2d/discover" to r { ok("categories" to categories.map { (id, n) -> category(id, n, "1", visibleChars(u).filter { id == "new_character" || it.cat == id }, u) }) },
        "/dh2d/discover/category" to r { ok("categories" to categories.map { category(it.first, it.second, "1", null, u) }) },
        "/dh2d/discover/list_assistants" to r {
            val cat = s("category_id")
            val excluded = list("excluded_function_ids").toSet()
            // Newest first, with excluded ids dropped before paging.
            val all = visibleChars(u).reversed().filter { (cat == "new_character" || it.cat == cat) && it.id !in excluded }
            val from = s("cursor").toIntOrNull() ?: 0
            val size = i("size", 20).coerceAtLeast(1)
            // The cursor is an offset: with 7 characters and size 5, cursor 0 gives 5 and
            // next_cursor 5; cursor 5 gives 2 and null.
            ok("assistants" to all.drop(from).take(size).map { info(it, u) }, "next_cursor" to if (from + size < all.size) "${from + size}" else null)
        },
        "/dh2d/dialogue" to r {
            // Recent characters come from the history, newest first and each once; my_created also
            // lists the caller's released characters.
            ok("categories" to listOf(
                category("all_recent", "最近", "3", u.history.reversed().map { it.fid }.distinct().mapNotNull { chars[it] }, u),
                category("all_collection", "收藏", "4", u.collected.mapNotNull { chars[it] }, u),
                category("my_created", "我创建的", "1", chars.values.filter { it.owner == u.uid }, u),
            ))
        },
        "/dh2d/assistant/add_collection" to r { if (u.collected.add(ch().id)) bump(s("function_id"), "collections"); ok() },
        "/dh2d/assistant/delete_collection" to r { u.collected -= s("function_id"); ok() },
        "/dh2d/assistant/jump_keyword" to r { ok("jump_keyword_list" to chars.values.filter { it.owner == null }.map { ok("function_id" to it.id, "keyword" to it.title) }) },
        "/dh2d/report_view" to r { bump(s("function_id"), "views"); ok() },
        "/dh2d/assistant/report_share" to r { u.shares += s("function_id"); ok("reward_background_img" to null) },
        "/dh2d/assistant/report_share_app" to r { u.shares += "app"; ok() },
        "/pushnotify/getui/save_cid" to r { u.cid = s("cid"); ok() },

        // stories and backgrounds
        "/dh2d/assistant/list_story" to r {
            val c = ch()
            val all = stories(c, u)
            val from = i("snapshot_cursor")
            // Pages of 10 stories, the cursor an offset; a snapshot_id sent is echoed, else a new
            // one is made.
            ok("is_generate_model" to (c.id in u.aiMode), "curr_story_id" to curStory(c, u).id, "story_task_list" to all.drop(from).take(10).map { storyInfo(it, c, u) },
                "snapshot_id" to s("snapshot_id").ifEmpty { newId("snap") }, "snapshot_cursor" to from + 10, "snapshot_has_more" to (from + 10 < all.size), "tip" to 0)
        },
        "/dh2d/assistant/change_story" to r {
            val c = ch()
            val st = stories(c, u).firstOrNull { it.id == s("story_id") } ?: fail(5001001, "no such story")
            // AI stories cost 0 and pass; a paid story must be unlocked.
            if (st.fee > 0 && st.id !in u.unlocked) fail(5516001, "故事未解锁")
            // Clearing memory makes replies start over in the new story.
            u.curStory[c.id] = st.id; u.memory.remove(c.id); ok()
        },
        "/dh2d/assistant/restart_story" to r { val c = ch(); u.memory.remove(c.id); ok("new_story_id" to curStory(c, u).id) },
        "/dh2d/assistant/change_story_mode" to r { val c = ch(); if (bool("is_generate_mode")) u.aiMode += c.id else u.aiMode -= c.id; ok() },
        "/dh2d/assistant/delete_story" to r {
            val c = ch()
            // Only AI stories this user unlocked; removing one takes it from the shared c.stories.
            if (!c.stories.removeIf { it.ai && it.id == s("story_id") && it.id in u.unlocked }) fail(5001001, "只能删除AI故事")
            if (u.curStory[c.id] == s("story_id")) u.curStory.remove(c.id)
            ok()
        },
        "/dh2d/assistant/get_generating_story" to r {
            // In AI story mode the story after the current one is written from the talk so far and is ready 3 s later.
            val c = ch()
            if (c.id !in u.aiMode) fail(5001001, "not in AI story mode")
            // getOrPut makes the story once per characterId/storyId, so later polls see the same
            // one. It is inserted right after the story it follows (at the front when that id is
            // not found) but stays hidden by stories() until unlocked.
            val st = u.generating.getOrPut(c.id + "/" + s("story_id")) {
                val said = u.memory[c.id].orEmpty().joinToString("；") { it.text }
                // The name takes the first eight characters of what was said, or the title when
                // nothing was.
                Story(newId(""), c.id, "续章：" + said.ifEmpty { c.title }.take(8), "由你们的对话生成：" + said.ifEmpty { c.intro }.take(60), 0, ai = true)
                    .also { c.stories.add(c.stories.indexOfFirst { p -> p.id == s("story_id") } + 1, it) }
            }
            // For example, polled 1200 ms after creation it answers 1800; at 0 the story is
            // unlocked and listed.
            val remain = (3000 - (System.currentTimeMillis() - st.created)).coerceAtLeast(0).toInt()
            if (remain == 0) u.unlocked += st.id
            ok("remaining_ms" to remain, "poll_interval_ms" to 1000, "story_task" to storyInfo(st, c, u).also { it["is_generated"] = remain == 0 })
        },
        "/dh2d/assistant/list_background_img" to r {
            val c = ch()
            // The current background is the one chosen, else the first.
            ok("background_img_task_title" to "${c.title}的相册", "curr_background_img_id" to (u.curBg[c.id] ?: c.bgs.first().id), "background_img_list" to c.bgs.map { bgInfo(it, c, u) })
        },
        "/dh2d/assistant/change_background_img" to r {
            val c = ch()
            val g = c.bgs.firstOrNull { it.id == s("background_img_id") } ?: fail(5001001, "no such background")
            // A paid background must be unlocked first; free ones pass.
            if (g.fee > 0 && g.id !in u.unlocked) fail(5516001, "背景未解锁")
            u.curBg[c.id] = g.id; ok()
        },

        // wallet, props and fate cards
        "/knapsack/show_wallet" to r { ok("is_show" to true) },
        "/knapsack/wallet/balance" to r { ok("balance" to u.balance) },
        "/knapsack/prop/sell_detail" to r {
            // fees() holds only priced or VIP ids, so a free id fails here.
            val fee = fees()[s("prop_id")] ?: fail(5001001, "no such prop")
            ok("prop_fee" to fee, "page_detail" to ok("origin_fee" to fee, "tags" to listOf("永久解锁"), "text" to "解锁后可随时使用"))
        },
        "/knapsack/prop/buy" to r {
            val id = s("prop_id")
            val fee = fees()[id] ?: fail(5001001, "no such prop")
            // Checked in order: known prop, not owned, not VIP, enough battery. For example, a
            // balance of 25 buying the 20-battery story 100102 leaves 5.
            if (id in u.unlocked) fail(5001001, "已解锁")
            if (chars[id]?.vip ?: 0 > 0) fail(5512001, "需要会员")
            if (u.balance < fee) fail(5516001, "余额不足")
            u.balance -= fee; u.unlocked += id; ok()
        },
        "/fatecard/list_draw_item" to r { val c = ch(); ok("tip" to "每个角色每天可免费抽一次", "draw_items" to drawItems(c, u)) },
        "/fatecard/list_card" to r {
            val c = ch()
            val mine = u.cards.filter { it["function_id"] == c.id }
            val last = s("last_card_id").toLongOrNull() ?: 0L
            // next_fate_point is the next multiple of 100: 230 gives 300.
            ok("fate_point" to u.fatePoint, "next_fate_point" to (u.fatePoint / 100 + 1) * 100, "card_total" to mine.size,
                "all_fate_level" to (1..3).map { ok("is_default" to (it == 1), "level_fate_point" to it * 100, "light_img_url" to img("level$it"), "dark_img_url" to img("level${it}d")) },
                "cards" to mine.filter { last == 0L || (it["card_id"] as Long) < last }.reversed().take(20).map { it.filterKeys { k -> k != "function_id" } })
        },
        "/fatecard/draw" to r {
            val c = ch()
            // Any card_num other than 10 draws one.
            val n = if (i("card_num") == 10) 10 else 1
            val item = drawItems(c, u).first { it["card_num"] == n }
            // The single draw is free once a day per character; otherwise the fee is taken, or the
            // draw fails when the balance is too low.
            if (item["free_count"] as Int > 0) u.freeDraw[c.id] = today()
            else if (u.balance < item["fee"] as Int) fail(5516001, "余额不足") else u.balance -= item["fee"] as Int
            // The pool holds seeded stories (type 2) and backgrounds (type 1); AI stories are left
            // out.
            val pool = c.stories.filter { !it.ai }.map { Triple(2, it.id, it.name) } + c.bgs.map { Triple(1, it.id, it.name) }
            // Seeded with the uid, character and draw count, so the same user drawing in the same
            // order gets the same cards.
            val rnd = Random((u.uid + c.id + u.draws++).hashCode().toLong())
            val cards = (1..n).map {
                val (type, id, name) = pool[rnd.nextInt(pool.size)]
                // Each card unlocks its item, even one already owned, and adds 10 fate points.
                u.unlocked += id; u.fatePoint += 10
                ok("card_id" to (++seq).toLong(), "card_type" to type, "name" to name, "background_img_url" to img("card_$id"),
                    "story_desc" to c.stories.firstOrNull { it.id == id }?.desc, "story_id" to if (type == 2) id else null, "function_id" to c.id)
            }
            u.cards += cards
            // The draw item is read again, so after a free draw it shows free_count 0.
            ok("cards" to cards.map { it.filterKeys { k -> k != "function_id" } }, "draw_item" to drawItems(c, u).first { it["card_num"] == n })
        },

        // AI writer
        "/scene/all" to r { ok("categories" to sceneCats.map { (id, name) -> ok("id" to id, "name" to name, "desc" to "${name}类写作", "desc_text_color" to "#888888FF", "icon_url" to img("cate_$id"), "background_color" to listOf("#FFF4E6FF", "#FFE0C2FF"), "scenes" to scenes.filter { it[1] == id }.map { sceneItem(it) }) }) },
        "/scene/list" to r {
            // A category of 0 or empty lists every scene.
            val all = scenes.filter { s("scene_cate_id").let { c -> c == "0" || c.isEmpty() || it[1] == c } }
            val size = i("page_size", 20).coerceAtLeast(1)
            val page = i("page_num", 1).coerceAtLeast(1)
            // Pages round up: four scenes in pages of 3 give 2 pages.
            val total = (all.size + size - 1) / size
            ok("data" to ok("items" to all.drop((page - 1) * size).take(size).map { sceneItem(it) }, "item_total" to all.size, "prev_page" to page - 1,
                "next_page" to page + 1, "page_num" to page, "page_size" to size, "page_total" to total, "has_more" to (page < total)))
        },
        "/scene/get_info" to r {
            val sc = scenes.firstOrNull { it[0] == s("scene_id") } ?: fail(5001001, "no such scene")
            ok("data" to ok("scene" to sceneItem(sc), "sample" to listOf(sample(sc))))
        },
        "/scene/get_sample" to r {
            val sc = scenes.firstOrNull { "s" + it[0] == s("sample_id") } ?: fail(5001001, "no such sample")
            ok("data" to ok("sample" to sample(sc)))
        },
        "/scene_doc/stream/generate" to r {
            val sc = scenes.firstOrNull { it[0] == s("scene_id") } ?: fail(5001001, "no such scene")
            // argument arrives as JSON text inside a field; text that does not parse gives no
            // arguments.
            val args = runCatching { JsonParser.parseString(s("argument")).asJsonObject.entrySet().associate { it.key to it.value.asString } }.getOrElse { mapOf() }
            val title = s("title").ifEmpty { sc[2] }
            val words = i("estimate_word_count", 200)
            val body = buildString {
                append("《$title》\n")
                // f0 and f1 are shown with the scene's field labels; other keys with their own
                // names.
                args.forEach { (k, v) -> append("${if (k == "f0") sc[4] else if (k == "f1") sc[5] else k}：$v。\n") }
                append("这是一篇关于「${args.values.joinToString("、").ifEmpty { title }}」的${sc[2]}，约${words}字。")
                append(args.values.joinToString("") { "想起$it，心里总有说不完的话。" })
                append("愿这篇文字把心意带到。")
            }
            // doc_word_count is the number of characters in the text.
            val d = ok("doc_id" to newId("doc"), "scene_id" to sc[0], "title" to title, "doc_content" to body, "doc_word_count" to body.length, "argument" to args,
                "create_time" to (System.currentTimeMillis() / 1000).toString(), "status" to 1)
            docs[d["doc_id"] as String] = d
            u.docs += d
            ok("data" to ok("doc" to doc(d, false), "poll" to ok("need_poll" to true, "poll_interval_ms" to 500), "answer_offset" to 0))
        },
        "/scene_doc/stream/poll_get" to r {
            // Looks in the global docs map, so any doc id works here, including one the user
            // deleted.
            val d = docs[s("doc_id")] ?: fail(5001001, "no such doc")
            val content = d["doc_content"] as String
            val off = i("answer_offset").coerceIn(0, content.length)
            val end = minOf(content.length, off + 40)
            // 40 characters per poll: a 95-character text comes as 0 to 40, 40 to 80, then 80 to
            // 95 with status 2 and need_poll false.
            ok("data" to ok("doc" to doc(d).also { it["doc_content"] = content.substring(off, end); it["status"] = if (end == content.length) 2 else 1 },
                "poll" to ok("need_poll" to (end < content.length), "poll_interval_ms" to 500), "answer_offset" to end))
        },
        "/scene_doc/list_by_user" to r {
            val size = i("page_size", 20).coerceAtLeast(1)
            val page = i("page_num", 1).coerceAtLeast(1)
            // Newest first.
            val all = u.docs.reversed()
            ok("data" to ok("items" to all.drop((page - 1) * size).take(size).map { doc(it, false) }, "item_total" to all.size, "page_num" to page,
                "page_size" to size, "has_more" to (page * size < all.size)))
        },
        "/scene_doc/get" to r {
            val d = u.docs.firstOrNull { it["doc_id"] == s("doc_id") } ?: fail(5001001, "no such doc")
            ok("data" to ok("doc" to doc(d)))
        },
        "/scene_doc/delete" to r { val ids = list("doc_id_list").toSet(); u.docs.removeAll { it["doc_id"] in ids }; ok() },

        // character creation
        "/charactercreation/get_cfg/first_page" to r { ok("desc_input" to descInput) },
        "/charactercreation/pre_create" to r {
            val id = newId("cc")
            // Status 1 is a draft, 2 released (list_mine splits on it). draft_stage later goes to
            // 2 (image), 3 (content) and 4 (voice), each through maxOf, so it never moves back.
            u.characters += ok("character_id" to id, "role_id" to id, "status" to 1, "draft_stage" to 1, "audit_info" to null,
                "basic_info" to ok("name" to "", "gender" to 0, "age" to 0, "desc" to "", "is_visible" to true, "avatar_url" to "", "disposition" to "",
                    "public_background" to "", "private_background" to "", "voice" to defaultVoice),
                "story_info" to ok("title" to "", "background" to "", "background_img_url" to "", "prologue" to "", "prologue_voice_url" to "", "relationship" to "",
                    "user_call" to "", "character_target" to "", "dialog_examples" to listOf<M>()),
                "follower_data" to ok("views" to 0, "chats" to 0, "collections" to 0), "last_modified" to (System.currentTimeMillis() / 1000).toString(), "inputs" to mutableListOf<M>(), "hidden_input_ids" to listOf<String>())
            ok("character_id" to id, "role_id" to id)
        },
        "/charactercreation/create" to r {
            val cc = character(this)
            // As the form (get_cfg/first_page) says: a description is required and at most max_length long; fail_info names the refused input (code 1 is kept for sensitive words).
            if (s("desc").isEmpty() && descInput["required"] == true || s("desc").length > descInput["max_length"] as Int)
                return@r ok("fail_info" to ok("code" to 2, "sensitive_input_ids" to listOf("character_desc")))
            @Suppress("UNCHECKED_CAST") val basic = cc["basic_info"] as M
            basic["gender"] = i("gender"); basic["desc"] = s("desc"); basic["is_visible"] = bool("is_visible")
            setInputs(cc, listOf("character_desc" to s("desc"))); ok("fail_info" to ok("code" to 0, "sensitive_input_ids" to listOf<String>()))
        },
        "/charactercreation/optimize" to r {
            val cc = character(this)
            val target = s("optimize_input_id").ifEmpty { "character_desc" }
            val given = objs("inputs").associate { it.get("id").asString to (it.get("content")?.asString ?: "") }
            // The description is saved first, so generate() builds from it.
            if (target == "character_desc") (cc["basic_info"] as M)["desc"] = given[target] ?: ""
            ok("optimized_inputs" to listOf(ok("id" to target, "content" to generate(target, cc, given[target].orEmpty()))), "fail_info" to ok("code" to 0, "sensitive_input_ids" to listOf<String>()))
        },
        "/charactercreation/generate_content" to r {
            val cc = character(this)
            if (s("desc").isNotEmpty()) (cc["basic_info"] as M)["desc"] = s("desc")
            // All eleven content fields, each generated with nothing given.
            ok("optimized_inputs" to contentIds.map { ok("id" to it, "content" to generate(it, cc, "")) }, "fail_info" to ok("code" to 0, "sensitive_input_ids" to listOf<String>()))
        },
        "/charactercreation/optimize_dialog_examples" to r {
            // Only checks that the creation exists; the rounds come from the request alone.
            character(this)
            ok("optimized_inputs" to listOf<M>(), "dialog_examples" to dialogExamples(this), "fail_info" to ok("code" to 0, "sensitive_input_ids" to listOf<String>()))
        },
        "/charactercreation/get_cfg/content_page" to r { ok("inputs" to contentIds.map { ok("id" to it, "name" to it, "placeholder" to "", "required" to (it == "character_name"), "has_optimize" to true, "max_length" to 300, "type" to "text") }) },
        "/charactercreation/save_content" to r {
            val cc = character(this)
            // Inputs may come in inputs or component; both are saved.
            val values = (objs("inputs") + objs("component")).map { it.get("id").asString to (it.get("content")?.asString ?: "") }
            // Visibility is read from is_public here, and from is_visible in create and
            // save_visible.
            if (b.has("desc")) { (cc["basic_info"] as M)["desc"] = s("desc"); (cc["basic_info"] as M)["gender"] = i("gender"); (cc["basic_info"] as M)["is_visible"] = bool("is_public") }
            setInputs(cc, values)
            val dialogs = objs("dialog_examples") + objs("dialogue_rounds")
            // Dialog rounds are replaced only when some are sent.
            if (dialogs.isNotEmpty()) (cc["story_info"] as M)["dialog_examples"] = dialogs
            if (values.isNotEmpty()) cc["draft_stage"] = maxOf(cc["draft_stage"] as Int, 3)
            ok("fail_info" to ok("code" to 0, "sensitive_input_ids" to listOf<String>()))
        },
        "/charactercreation/generate_image/create_task" to r {
            val cc = character(this)
            // The count is not tied to a day: only cancel_task or reset() frees a slot.
            val done = imageTasks.keys.count { it.startsWith(cc["character_id"] as String + "/") }
            if (done >= 3) fail(5512004, "今日生成次数已用完")
            // Keys run cc1005/0, cc1005/1, cc1005/2 for one creation.
            imageTasks[cc["character_id"] as String + "/" + done] = 0; ok()
        },
        "/charactercreation/generate_image/get_result" to r {
            val id = character(this)["character_id"] as String
            val tasks = imageTasks.keys.filter { it.startsWith("$id/") }.sorted()
            val last = tasks.lastOrNull()
            // Each poll advances only the latest task, which is done after two polls.
            if (last != null) imageTasks[last] = imageTasks[last]!! + 1
            // Four images for each finished task.
            val ready = 4 * tasks.count { imageTasks[it]!! >= 2 }
            val finished = last == null || imageTasks[last]!! >= 2
            // Status 2 while running, 3 when done and no task is left, else 1; with no task at all
            // it is 1 with no images.
            ok("status" to if (!finished) 2 else if (tasks.size >= 3) 3 else 1, "poll_interval_ms" to 500, "daily_remaining" to 3 - tasks.size, "max_image_count" to 12,
                "remaining_content" to "今日还可生成${3 - tasks.size}次", "images" to (0 until ready).map { avatar("$id-$it", false) },
                "fail_info" to ok("code" to 0, "sensitive_input_ids" to listOf<String>()))
        },
        "/charactercreation/generate_image/cancel_task" to r { val id = character(this)["character_id"] as String; imageTasks.keys.filter { it.startsWith("$id/") && imageTasks[it]!! < 2 }.forEach { imageTasks.remove(it) }; ok() },
        "/charactercreation/save_image" to r {
            val cc = character(this)
            (cc["basic_info"] as M)["avatar_url"] = img("avatar_" + s("image_id"))
            // The portrait itself: the story's background image, which the character's info carries back.
            (cc["story_info"] as M)["background_img_url"] = avatar(s("image_id"), (imageTasks["hd/" + s("image_id")] ?: 0) >= 2)["image_url"]
            // Uses the HD image once its HD task has been polled twice.
            cc["draft_stage"] = maxOf(cc["draft_stage"] as Int, 2)
            ok("avatar_url" to img("avatar_" + s("image_id")))
        },
        // create a character: the round avatar cropped on the device
        "/charactercreation/save_avatar" to r {
            val cc = character(this)
            // The URL is made from a hash of the image text, so the same image gives the same URL.
            if (s("image_base64").isEmpty()) fail(5001001, "no image")
            (cc["basic_info"] as M)["avatar_url"] = img("avatar_crop_" + cc["character_id"] + "_" + s("image_base64").hashCode())
            ok()
        },
        "/charactercreation/hd_image/create_task" to r { character(this); imageTasks["hd/" + s("image_id")] = 0; ok() },
        "/charactercreation/hd_image/get_result" to r {
            character(this)
            val k = "hd/" + s("image_id")
            // Polling with no task fails with 5001001; the image is HD from the second poll on.
            val n = (imageTasks[k] ?: fail(5001001, "no hd task")) + 1
            imageTasks[k] = n
            ok("status" to if (n >= 2) 3 else 2, "poll_interval_ms" to 1000, "image" to avatar(s("image_id"), n >= 2))
        },
        "/charactercreation/hd_image/cancel_task" to r { imageTasks.remove("hd/" + s("image_id")); ok() },
        "/charactercreation/get_cfg/voice_page" to r {
            ok("base_timbres" to timbres.map { (id, name) -> ok("id" to id, "name" to name, "display_tags" to listOf(name), "voice_url" to voice("timbre_$id"),
                // The gender filter's options are among the tags, as the voice step filters by the draft's gender.
                "hidden_tags" to listOf(if ("女" in name) "女" else "男")) },
                "max_base_timbre_count" to 3, "base_timbre_filters" to listOf(ok("name" to "性别", "options" to listOf("男", "女"))),
                "preset_voices" to timbres.map { (id, name) -> ok("avatar" to img("voice_$id"), "name" to name, "voice" to defaultVoice + ("timbre_weights" to listOf(mapOf("timbre_id" to id, "weight" to 100))), "voice_url" to voice("timbre_$id")) })
        },
        "/charactercreation/audition_voice" to r { character(this); ok("voice_url" to voice("audition_" + b.get("voice")?.toString()?.hashCode())) },
        "/charactercreation/save_voice" to r {
            val cc = character(this)
            (cc["basic_info"] as M)["voice"] = b.get("voice")?.let { gson.fromJson(it, Map::class.java) }
            cc["draft_stage"] = maxOf(cc["draft_stage"] as Int, 4)
            ok("voice_url" to voice("voice_" + cc["character_id"]))
        },
        "/charactercreation/save_visible" to r { ((character(this))["basic_info"] as M)["is_visible"] = bool("is_visible"); ok() },
        "/charactercreation/apply_release" to r {
            val cc = character(this)
            @Suppress("UNCHECKED_CAST") val basic = cc["basic_info"] as M
            // A name is required, as setInputs fills it from character_name.
            if ((basic["name"] as String).isEmpty()) fail(5514002, "角色信息不完整")
            cc["status"] = 2
            val id = cc["character_id"] as String
            // Uses the creation's id as the character id, so releasing again replaces the
            // character, with a new first story and without its AI stories. Its category,
            // my_created, is not among the discover categories, so it shows only under
            // new_character and the dialogue page.
            chars[id] = Ch(id, "my_created", basic["name"] as String, (basic["public_background"] as String).ifEmpty { basic["desc"] as String }, basic["disposition"] as String, 0).also { c ->
                c.owner = u.uid
                c.stories += Story(newId(""), id, ((cc["story_info"] as M)["title"] as String).ifEmpty { "开始" }, (cc["story_info"] as M)["background"] as String, 0)
                c.bgs += Bg("${id}b1", "日常", 0)
            }
            ok()
        },
        "/charactercreation/list_mine" to r {
            // Newest first in both lists.
            ok("release_character_infos" to u.characters.filter { it["status"] == 2 }.reversed(), "draft_character_infos" to u.characters.filter { it["status"] != 2 }.reversed())
        },
        "/charactercreation/get" to r { ok("character_info" to character(this)) },
        "/charactercreation/delete" to r { val cc = character(this); u.characters.remove(cc); chars.remove(cc["character_id"]); ok() },

        // account: the log upload host (AppInfo.LOG_UPLOAD_HOST, through the proxy) that a feedback's logs go to: a ticket, the file, the callback
        "/upload/check_upload/v2" to r {
            val t = ++seq
            // -1 marks a ticket whose file has not arrived yet.
            uploads[t] = -1
            ok("ticket_id" to t, "upload_url" to "$base/upload/file?ticket=$t", "upload_headers" to mapOf<String, String>(), "upload_form_data" to mapOf<String, Any>(),
                "client_callback_url" to "", "is_client_callback" to true, "preview_url" to "", "ticket_expire" to 600, "upload_service_provider" to "standin")
        },
        "/upload/file" to r {
            // The ticket comes from the query of the upload_url given out above.
            val t = (r.requestLine.split(" ")[1].toHttpUrlOrNull() ?: r.requestUrl)?.queryParameter("ticket")?.toIntOrNull()
            if (t == null || t !in uploads) fail(4004, "no such ticket")
            // The body size is stored, so an empty file (0) still counts as uploaded.
            uploads[t] = r.bodySize
            ok()
        },
        "/upload/callback/obs/client" to r { if ((uploads[i("ticket_id")] ?: -1) < 0) fail(4004, "not uploaded"); ok() },
    )
    // Declared after routes; the route lambdas read it only when called, by which time it is set.
    private val uploads = mutableMapOf<Int, Long>()

    // create checks required and max_length from this same map, so changing it changes both the
    // form and the check.
    private val descInput = ok("id" to "character_desc", "name" to "角色描述", "placeholder" to "描述一下你想要的角色", "required" to true, "has_optimize" to true, "max_length" to 500, "type" to "text")
    private val contentIds = listOf("character_name", "character_age", "character_disposition", "character_public_background", "character_hidden_background",
        "story_title", "story_prologue", "story_background", "story_relationship", "story_user_call", "story_character_target")
    private val defaultVoice = mapOf("speed" to 1.0, "pitch" to 0, "timbre_weights" to listOf(mapOf("timbre_id" to "t1", "weight" to 100)))
    private val timbres = listOf("t1" to "清亮女声", "t2" to "温暖男声", "t3" to "少年音")

    private fun avatar(id: String, hd: Boolean) = ok("image_id" to id, "image_url" to img("avatar_$id" + if (hd) "_hd" else ""), "avatar_coord" to ok("x" to 0, "y" to 0), "is_hd" to hd, "status" to if (hd) 3 else 1)

    // VIP characters are kept even at fee 0, so sell_detail and buy know them: 1005 maps to 0, and
    // buy then refuses it with 5512001.
    private fun fees(): Map<String, Int> = chars.values.flatMap { c -> listOf(c.id to c.fee) + c.stories.map { it.id to it.fee } + c.bgs.map { it.id to it.fee } }.filter { it.second > 0 || chars[it.first]?.vip ?: 0 > 0 }.toMap()

    // A single card costs 10, with one free per character per day; ten cards cost 90.
    private fun drawItems(c: Ch, u: User) = listOf(
        ok("card_num" to 1, "free_count" to if (u.freeDraw[c.id] != today()) 1 else 0, "fee" to 10, "origin_fee" to 10),
        ok("card_num" to 10, "free_count" to 0, "fee" to 90, "origin_fee" to 100),
    )
}
