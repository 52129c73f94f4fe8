/*
 * Starts the test server once before any test, then checks its /ping and /link endpoints over real
 * HTTP on port 8080, comparing the response bodies and the /link content type.
 */
package http

import java.net.{HttpURLConnection, Socket, URL}
import org.junit.Assert.assertEquals
import org.junit.{BeforeClass, Test}
import scala.io.Source
import scala.util.Try

object TestHttpServerTest {
  @BeforeClass def startServer(): Unit = {
    TestHttpServer.main(Array())
    var waited = 0
    // Waits up to 100 tries, 100 ms apart, until a socket connects; if none connects, the tests
    // run anyway and fail on connecting.
    while (Try(new Socket("localhost", 8080).close()).isFailure && waited < 100) { Thread.sleep(100); waited += 1 }
  }
}

class TestHttpServerTest {
  def get(path: String) = new URL("http://localhost:8080" + path).openConnection().asInstanceOf[HttpURLConnection]
  def body(connection: HttpURLConnection) = Source.fromInputStream(connection.getInputStream).mkString

  @Test def pingAnswersPong(): Unit = assertEquals("PONG", body(get("/ping")))

  @Test def linkAnswersHtmlLinkToPing(): Unit = {
    val connection = get("/link")
    assertEquals("<a href=\"ping\">link to ping!</a>", body(connection))
    assertEquals("text/html", connection.getContentType)
  }
}
