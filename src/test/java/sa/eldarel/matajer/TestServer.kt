package sa.eldarel.matajer

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import sa.eldarel.matajer.webConnection.URL
import sa.eldarel.matajer.webConnection.interfaces.OnFetchDataListener
import sa.eldarel.matajer.webConnection.interfaces.OnLoadFinished
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The store's server for the tests, on 127.0.0.1 at the port the pom gives URL.SERVER_URL:
 * records each request and answers from [answers] by its address after URL.SERVER_URL (else 200
 * with an empty list).
 */
class TestServer : AutoCloseable {
    /**
     * A recorded request. Header names are lowercased and keep only their first value, and body is
     * the raw bytes read as UTF-8. form splits on & and =, then URL-decodes each part, so
     * "a=1&b=x%20y" gives {a=1, b=x y}. A field with no = throws when it[1] is read.
     */
    class Received(val method: String, val uri: String, val headers: Map<String, String>, val body: String) {
        /** The body's form fields. */
        val form: Map<String, String>
            get() = body.split("&").filter { it.isNotEmpty() }.map { it.split("=").map { part -> URLDecoder.decode(part, "UTF-8") } }
                .associate { it[0] to it[1] }
    }

    /**
     * Keyed by the request path with URL.SERVER_URL's path removed and the query left out, so the
     * key "items" also answers "…/items?page=2".
     */
    val answers = HashMap<String, Pair<Int, String>>()
    /**
     * A copy-on-write list, because the server thread adds to it while the test thread searches it
     * and removes from it.
     */
    val received = CopyOnWriteArrayList<Received>()
    /**
     * Used twice: it is stripped from incoming paths to find an answer, and it is put in front of
     * the address that take looks for.
     */
    private val path = java.net.URL(URL.SERVER_URL).path
    /**
     * A backlog of 0 lets the JDK pick its default. If URL.SERVER_URL has no explicit port,
     * URL.port is -1 and the socket address cannot be built.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", java.net.URL(URL.SERVER_URL).port), 0).apply {
        // A context on "/" receives every path, so no request goes unrecorded.
        createContext("/") { exchange ->
            received.add(Received(exchange.requestMethod, exchange.requestURI.toString(),
                exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value[0] },
                exchange.requestBody.readBytes().toString(Charsets.UTF_8)))
            val (status, body) = answers[exchange.requestURI.path.removePrefix(path)] ?: (200 to """{"status":true,"data":[]}""")
            // The length sent must count bytes, not characters, because Arabic text takes two
            // UTF-8 bytes per letter.
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        // Started during construction, so a request made right after TestServer() is already
        // served.
        start()
    }

    /** The first request not yet taken whose address, after URL.SERVER_URL, starts with [address]. */
    fun take(address: String): Received =
        await { received.firstOrNull { it.uri.startsWith(path + address) } }.also { received.remove(it) }

    /**
     * A delay of 0 stops the server at once without waiting for open exchanges, which frees the
     * port for the next test's server.
     */
    override fun close() = server.stop(0)
}

/** Idles the main looper, where Volley and Glide answer, until [value] gives something. */
fun <T> await(value: () -> T?): T {
    // 200 rounds of 50 ms give roughly ten seconds before giving up.
    repeat(200) {
        // Idling comes before the first check, so a callback that is already posted runs before
        // the value is read.
        shadowOf(Looper.getMainLooper()).idle()
        // repeat is inline, so this return leaves await itself. A lambda that rightly yields null
        // can never be awaited.
        value()?.let { return it }
        Thread.sleep(50)
    }
    // Throws IllegalStateException, which fails the calling test.
    error("timed out")
}

/** Keeps what a call hands to its listener. */
class Answer : OnFetchDataListener, OnLoadFinished {
    var success: String? = null
    var fail: String? = null

    /**
     * Both fields start null, so await { answer.success } waits until the listener has run. A
     * later call overwrites the value.
     */
    override fun onSuccess(response: String) {
        success = response
    }

    override fun onFail(err_message: String) {
        fail = err_message
    }
}
