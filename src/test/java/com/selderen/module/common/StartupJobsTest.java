/*
 * Fires two ContextRefreshedEvent listeners by hand and checks their effects. WebListener copies
 * the bundled web files into the servlet context's real root, and AppVersionAutoJoinMonitor turns
 * install packages into AppVersion rows, but only while Config.appVersionAutoJoin is on. A third
 * test calls AppVersionService directly on a temporary directory, to check how a package name
 * yields a version and how newer versions for one client are listed.
 */
package com.selderen.module.common;

import com.selderen.module.common.bottom.entity.AppVersion;
import com.selderen.module.common.bottom.entity.enums.Client;
import com.selderen.module.common.bottom.listener.WebListener;
import com.selderen.module.common.bottom.monitor.AppVersionAutoJoinMonitor;
import com.selderen.module.common.bottom.service.AppVersionService;
import com.selderen.module.common.config.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.test.util.ReflectionTestUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;

class StartupJobsTest extends WebTest {

    @Autowired
    private WebListener webListener;

    @Autowired
    private AppVersionAutoJoinMonitor monitor;

    @Autowired
    private AppVersionService versions;

    @Autowired
    private Config config;

    @Test
    void webResourcesAreCopiedIntoTheWebRoot() throws Exception {
        // The real path of / is the web root that the listener writes into. Deleting the files
        // first proves the event recreates them.
        File root = new File(context.getServletContext().getRealPath("/"));
        File hello = new File(root, "hello.txt");
        File x = new File(root, "WEB-INF/x.txt");
        hello.delete();
        x.delete();
        webListener.onApplicationEvent(new ContextRefreshedEvent(context));
        assertEquals("hello\n", Files.readString(hello.toPath()));
        assertEquals("x\n", Files.readString(x.toPath()));
        // what no controller maps goes to the container's default servlet, which serves the web root
        get("/hello.txt").andExpect(forwardedUrl("default"));

        // The file is edited and the event is fired again; the edit survives, so the copy does not
        // overwrite files that are already present.
        Files.writeString(hello.toPath(), "edited");
        webListener.onApplicationEvent(new ContextRefreshedEvent(context));
        assertEquals("edited", Files.readString(hello.toPath()));
    }

    private List<Long> ids() {
        // Sorting the ids lets two snapshots compare equal whatever order selectAll returns them
        // in.
        return versions.selectAll().stream().map(AppVersion::getId).sorted().collect(Collectors.toList());
    }

    @Test
    void installPackagesBecomeAppVersions() {
        // The table is emptied first, and with appVersionAutoJoin off the monitor adds nothing.
        versions.deleteByExample(versions.getExample());
        monitor.onApplicationEvent(new ContextRefreshedEvent(context));
        assertTrue(versions.selectAll().isEmpty());

        // ReflectionTestUtils flips the private field on the shared Config bean. The finally block
        // sets it back to false, so later tests see the flag off again.
        ReflectionTestUtils.setField(config, "appVersionAutoJoin", true);
        List<Long> ids;
        try {
            monitor.onApplicationEvent(new ContextRefreshedEvent(context));
            ids = ids();
            // a restart keeps the rows as they are
            monitor.onApplicationEvent(new ContextRefreshedEvent(context));
        } finally {
            ReflectionTestUtils.setField(config, "appVersionAutoJoin", false);
        }
        // Two packages become two rows, one per client. The Android package is read as 1.2.0 and
        // numbered 120, the digits of the version joined together.
        assertEquals(2, ids.size());
        assertEquals(ids, ids());
        AppVersion android = versions.selectOne(new AppVersion(null, null, null, null, null, Client.ANDROID, null));
        assertEquals(120L, android.getVersionNumber());
        assertEquals("1.2.0", android.getVersion());
        assertEquals(130L, versions.selectOne(new AppVersion(null, null, null, null, null, Client.IOS, null)).getVersionNumber());
    }

    @Test
    void packageVersionAndNewestVersion(@TempDir Path dir) throws Exception {
        versions.deleteByExample(versions.getExample());
        for (String v : new String[] {"1.0.0", "1.1.0", "1.2.0"}) {
            // Each seeded version number is the version with its dots removed, so 1.1.0 becomes
            // 110, the same rule that turns the package's 1.4.0 into 140.
            versions.insert(new AppVersion(v, null, false, "", Long.valueOf(v.replace(".", "")), Client.ANDROID, null));
        }
        // the version follows the last dash of the name
        Files.createFile(dir.resolve("my-app-1.4.0.apk"));
        // With one .apk in the directory, the call returns exactly one new row, read from the file
        // name as 1.4.0 and numbered 140.
        List<AppVersion> added = versions.autoCheckVersionInstallationPackage(dir.toUri().toURL(), List.of(Client.ANDROID), null);
        assertEquals(1, added.size());
        assertEquals("1.4.0", added.get(0).getVersion());
        assertEquals(140L, added.get(0).getVersionNumber());
        // For a current version of 1.0.0, newVersionOfDetection lists every newer Android version
        // with the highest number first, 140, 120, 110, and leaves out 1.0.0 itself.
        // newestVersionOfDetection returns the version at the head of that order.
        AppVersion current = new AppVersion("1.0.0", null, null, null, null, Client.ANDROID, null);
        assertEquals(List.of(140L, 120L, 110L),
                versions.newVersionOfDetection(current).stream().map(AppVersion::getVersionNumber).collect(Collectors.toList()));
        assertEquals("1.4.0", versions.newestVersionOfDetection(current).getVersion());
    }
}
