package com.almerel.pakistan.callrecorder;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import crmserver.CrmServer;

/** Runs stubs/crm-server, with fresh seed data, for the whole of a test class. */
public abstract class WithServer {
    static CrmServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
