package com.jaldania;

import org.junit.runner.Description;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs each test in a JVM of its own, as each start of the app on a device is a process of its own: the app's
 * singletons, static caches, native library and stored state all begin empty in every test. The test JVM
 * starts one child JVM a test, with its own class path and settings, which runs the test under Robolectric.
 */
public class AppTestRunner extends RobolectricTestRunner {
    private static final String CHILD = "app.test.child";

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void runChild(FrameworkMethod method, RunNotifier notifier) {
        if (System.getProperty(CHILD) != null) {
            super.runChild(method, notifier);
            return;
        }
        Description description = describeChild(method);
        if (isIgnored(method)) {
            notifier.fireTestIgnored(description);
            return;
        }
        notifier.fireTestStarted(description);
        try {
            List<String> command = new ArrayList<String>();
            command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
            for (String arg : ManagementFactory.getRuntimeMXBean().getInputArguments())
                if (!arg.startsWith("-Djdk.net.hosts.file="))
                    command.add(arg);
            command.add("-Djdk.net.hosts.file=" + hostsFileOfItsOwn());
            command.add("-D" + CHILD + "=true");
            command.add("-cp");
            command.add(System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")));
            command.add(AppTestRunner.class.getName());
            command.add(getTestClass().getName());
            command.add(method.getName());
            File log = new File(System.getProperty("test.logs.dir", "target/test-logs"),
                    getTestClass().getName() + "." + method.getName() + ".log");
            log.getParentFile().mkdirs();
            Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
            int exit = process.waitFor();
            if (exit != 0)
                notifier.fireTestFailure(new Failure(description, new AssertionError(method.getName()
                        + " failed in its JVM (exit " + exit + "); output in " + log + ", its end:\n" + tail(log, 60))));
        } catch (Exception e) {
            notifier.fireTestFailure(new Failure(description, e));
        } finally {
            notifier.fireTestFinished(description);
        }
    }

    /**
     * The backend stand-in listens on the address the hosts file gives the app's host names; each test JVM gets
     * a loopback address of its own, so tests that run at the same time don't share the stand-in's ports.
     */
    private static String hostsFileOfItsOwn() throws java.io.IOException {
        java.util.Random random = new java.util.Random();
        while (true) {
            String address = "127.0." + random.nextInt(250) + "." + (2 + random.nextInt(250));
            try (java.net.ServerSocket probe = new java.net.ServerSocket(8008, 1, java.net.InetAddress.getByName(address))) {
                File hosts = File.createTempFile("hosts", ".txt");
                hosts.deleteOnExit();
                String given = new String(java.nio.file.Files.readAllBytes(new File(System.getProperty("jdk.net.hosts.file")).toPath()),
                        java.nio.charset.StandardCharsets.UTF_8);
                java.nio.file.Files.write(hosts.toPath(), given.replaceAll("(?m)^127\\.0\\.0\\.\\d+", address)
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8));
                return hosts.getAbsolutePath();
            } catch (java.net.BindException e) {
                // taken: try another address
            }
        }
    }

    /** The log's last lines, stack frames left out, each cut to 300 characters. */
    private static String tail(File file, int lines) throws java.io.IOException {
        List<String> kept = new ArrayList<String>();
        for (String line : new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8).split("\n"))
            if (!line.startsWith("\tat ") && !line.startsWith("\t..."))
                kept.add(line.length() > 300 ? line.substring(0, 300) + "..." : line);
        return String.join("\n", kept.subList(Math.max(0, kept.size() - lines), kept.size()));
    }

    /** The child JVM: runs one test method and exits 0 when it passed. */
    public static void main(String[] args) throws Exception {
        Result result = new JUnitCore().run(Request.method(Class.forName(args[0]), args[1]));
        for (Failure failure : result.getFailures())
            System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() && result.getRunCount() == 1 ? 0 : 1);
    }
}
