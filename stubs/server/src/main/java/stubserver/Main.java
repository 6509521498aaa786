/*
 * Stand-in for the app's backend API (the server that ApiInterface.kt calls): command line start.
 * Usage: java -cp <classes:gson.jar> stubserver.Main <port> <data file>, e.g.
 * stubserver.Main 8089 stubs/server/data.json. Prints the URL and serves until killed.
 */
package stubserver;

import java.nio.file.Path;

public final class Main {

    private Main() {}

    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("usage: stubserver.Main <port> <data file>");
            System.exit(2);
        }
        BackendServer server = BackendServer.start(Integer.parseInt(args[0]), Path.of(args[1]));
        server.verbose = true;
        System.out.println("Backend stand-in serving http://127.0.0.1:" + server.port() + "/ (data: " + args[1] + ")");
    }
}
