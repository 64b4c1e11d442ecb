package pl.jalnotix;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import pl.jalnotix.stub.StubServer;

/**
 * The app's servers for one test: the stub server on a fresh folder the test writes answers into.
 * Every test that starts the app needs it, as a phone needs its network.
 */
public class StubRule extends ExternalResource {

    private final TemporaryFolder folder = new TemporaryFolder();
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        // The folder comes first, so the server's root exists.
        folder.create();
        server = new StubServer(folder.getRoot());
    }

    @Override
    protected void after() {
        // The server stops first, freeing port 80 for the next test's rule, before the folder is
        // deleted.
        server.stop();
        folder.delete();
    }

    /**
     * Writes the server's answer for the address.
     */
    public void serve(String address, String body) throws Exception {
        File file = new File(folder.getRoot(), address.replaceFirst("^http://", ""));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    public int requestsFor(String address) {
        int count = 0;
        // Counting a copy avoids iterating the list while the server thread adds to it.
        for (String request : server.requests.toArray(new String[0]))
            count += request.equals("GET " + address.replaceFirst("^http://", "")) ? 1 : 0;
        return count;
    }
}
