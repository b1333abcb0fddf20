/*
 * Publishes a JPushEvent on the Spring context and checks that the push it carries reaches the
 * HTTP server configured as jpush.host. That server lists every payload it received at
 * /jpush/pushes, and the test searches that listing for a unique alert.
 */
package com.selderen.module.common;

import com.selderen.module.common.plugin.jpush.spring.event.JPushEvent;

import cn.jpush.api.push.model.PushPayload;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;

import static org.junit.jupiter.api.Assertions.assertTrue;

class JPushTest extends WebTest {

    @Value("${jpush.host}")
    private String host;

    /** the payloads the stand-in kept */
    private String kept() throws Exception {
        // Returns the whole listing as one string on each call, so callers search it with contains
        // rather than parsing it.
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(host + "/jpush/pushes")).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    @Test
    void publishedEventIsPushedThroughTheStandIn() throws Exception {
        // System.nanoTime makes the alert unique to this run, so payloads left on the server by
        // earlier runs cannot satisfy the check.
        String alert = "hi " + System.nanoTime();
        context.publishEvent(new JPushEvent(PushPayload.alertAll(alert)));
        // The push may arrive after publishEvent returns, so this polls up to 100 times with 100
        // ms pauses, about ten seconds in all. If the alert never appears, it falls through to the
        // assertion, which then fails and prints the listing.
        for (int i = 0; i < 100 && !kept().contains(alert); i++) {
            Thread.sleep(100);
        }
        String kept = kept();
        assertTrue(kept.contains("\"alert\":\"" + alert + "\"") && kept.contains("\"audience\":\"all\""), kept);
    }
}
