package com.video.lovestatuss;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;

import server.ApiServer;

/** Runs each test against a fresh server stand-in, with the network back on afterwards. */
public abstract class ServerTest {
    protected ApiServer server;

    @Before
    public void startServer() throws IOException {
        server = TestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
        TestSupport.setOnline(true);
    }
}
