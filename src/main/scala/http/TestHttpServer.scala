/*
 * Starts Kamon, then binds a spray-can HTTP listener on port 8080 that answers GET /ping with
 * plain-text PONG and GET /link with an HTML link to ping.
 */
package http

import akka.actor.{Actor, ActorSystem, Props}
import akka.io.{IO, Tcp}
import kamon.Kamon
import spray.can.Http
import spray.http.{HttpRequest, Uri, HttpEntity, HttpMethods, HttpResponse}
import spray.http.MediaTypes._

import HttpMethods._

object TestHttpServer extends App {
  Kamon.start()

  implicit val system = ActorSystem()
  val myListener = system.actorOf(Props[ListenerActor])

  startServer()

  class ListenerActor extends Actor {
    def receive = {
      case Tcp.Connected(remote, _) ⇒
        println("connected with " + remote)
        // Registering self means this same actor receives the connection's HttpRequest messages,
        // matched by the cases below.
        sender ! Tcp.Register(self)

      case HttpRequest(GET, Uri.Path("/ping"), _, _, _) ⇒
        println("received ping")
        sender() ! HttpResponse(entity = HttpEntity("PONG"))

      case HttpRequest(GET, Uri.Path("/link"), _, _, _) ⇒
        println("received link")
        sender() ! HttpResponse(entity = HttpEntity(`text/html`, """<a href="ping">link to ping!</a>"""))
    }
  }

  def startServer(): Unit = {
    IO(Http) ! Http.Bind(myListener, "0.0.0.0", 8080)
  }
}
