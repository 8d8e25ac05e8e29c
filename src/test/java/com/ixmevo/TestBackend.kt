package com.ixmevo

import com.ixmevo.stubs.backend.BackendServer

/** The stand-in backend for one test class (call from @BeforeClass and @AfterClass); the app is pointed at it. */
object TestBackend {
    private var server: BackendServer? = null

    fun start() {
        server = BackendServer.start(0).also { System.setProperty("ixmevo.serviceUrl", it.baseUrl()) }
    }

    fun stop() {
        System.clearProperty("ixmevo.serviceUrl")
        server?.stop()
    }
}
