/*
 * url() registers local files in a list and builds their address. The lazy port starts the server
 * the first time a local path needs a URL. Requests map the list index in the path back to the
 * file, and PartialContent answers range requests.
 */
package streaming

import android.net.Uri
import app.util.AppUtils
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.applicationEnvironment
import io.ktor.server.engine.connector
import io.ktor.server.engine.embeddedServer
import io.ktor.server.plugins.partialcontent.PartialContent
import io.ktor.server.response.respondFile
import io.ktor.server.routing.get
import io.ktor.server.routing.routing
import kotlinx.coroutines.runBlocking
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The phone's media server: ktor's CIO engine on every address at a free port, started by the first local item cast.
 * /media/<n>/<name> serves the n-th file handed to url(), with its type and byte ranges (players seek); nothing else.
 */
object MediaServer {
    /**
     * A file's list position is its number in the URL. The list is copy-on-write because request
     * handlers read it while url() appends.
     */
    private val files = CopyOnWriteArrayList<File>()
    private val port by lazy {
        val server = embeddedServer(CIO, applicationEnvironment(), { connector { port = 0 } }) {
            install(PartialContent)
            routing {
                get("/media/{n}/{name}") {
                    // A missing or non-numeric n becomes -1, and getOrNull then yields null, so
                    // nothing is responded.
                    files.getOrNull(call.parameters["n"]!!.toIntOrNull() ?: -1)?.let { call.respondFile(it) }
                }
            }
        }.start(wait = false)
        // Port 0 lets the system choose, and runBlocking waits until the bound port is known.
        runBlocking { server.engine.resolvedConnectors().first().port }
    }

    /** What a TV fetches for path: a local file's URL on the phone's address; web media (a URL) as it is. */
    @Synchronized
    fun url(path: String): String {
        // Web URLs return before port is touched, so they never start the server.
        if (!path.startsWith("/")) return path
        val file = File(path)
        // A path already listed keeps its index. For example, the first file /x/a b.mp4 becomes
        // /media/0/a%20b.mp4 every time it is asked for.
        if (file !in files) files += file
        return "http://" + AppUtils.getLocalIpAddress() + ":" + port + "/media/" + files.indexOf(file) + "/" + Uri.encode(file.name)
    }
}
