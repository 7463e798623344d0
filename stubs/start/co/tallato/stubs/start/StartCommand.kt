/*
 * The start command: stands for the device and the person using it, and does the host's part only.
 * It starts the backend stand-in on this machine, lets Robolectric (the stand-in for the device)
 * create the application named by the manifest and launch the manifest's launcher activity, then
 * prints the screen as text and takes actions one a line (from standard input, or from the file
 * named as the first argument), printing the screen after each. Everything the app does on the way
 * is the app's own code. See the README's "Start".
 *
 * It needs Robolectric, so it is compiled with the tests (build/android.sh leaves stubs/start out of
 * the app) and run by the `start` profile of app/pom.xml.
 */
package co.tallato.stubs.start

import co.tallato.stubs.backend.BackendServer
import co.tallato.stubs.keystore.AndroidKeyStoreProvider
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.lang.reflect.Method
import java.security.Provider
import java.security.Security
import java.util.Properties
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.Request
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.internal.bytecode.Sandbox
import kotlin.system.exitProcess

object StartCommand {
    /** The system property that names the actions' source: a file, or "-" for standard input. */
    const val ACTIONS = "start.actions"
    /** The organisation's set-up for the run (README "Start"): a conf file in place of assets/conf.json ... */
    val conf: String? get() = System.getenv("START_CONF")?.takeIf { it.isNotBlank() }
    /** ... and a file of remote-configuration values (`key=value` lines), as the remote-config service serves them. */
    val remoteConfig: String? get() = System.getenv("START_REMOTE_CONFIG")?.takeIf { it.isNotBlank() }

    @JvmStatic
    fun main(args: Array<String>) {
        val backend = BackendServer.start(0)
        // read by co.tallato.BuildConfig when the app first loads it
        System.setProperty("tallato.overture.url", backend.overtureUrl())
        System.setProperty("tallato.accounts.url", backend.accountsUrl())
        System.setProperty(ACTIONS, args.firstOrNull()?.takeIf { it.isNotBlank() } ?: "-")
        println("backend stand-in: ${backend.overtureUrl()} and ${backend.accountsUrl()}")
        val result = try {
            JUnitCore().run(Request.method(Session::class.java, "run"))
        } finally {
            backend.stop()
        }
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * Robolectric's runner, with the device's key store service (the JVM has none) registered in the
 * device before the application starts, and the organisation's build installed: the app's resources
 * and assets, with START_CONF in place of assets/conf.json when it names a file.
 */
class DeviceRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    private var installed: Properties? = null

    override fun getBuildSystemApiProperties(): Properties =
        installed ?: install(Properties().apply { putAll(super.getBuildSystemApiProperties()) }).also { installed = it }

    private fun install(properties: Properties): Properties {
        val conf = StartCommand.conf ?: return properties
        val apk = File.createTempFile("start-resources", ".ap_").apply { deleteOnExit() }
        ZipFile(properties.getProperty("android_resource_apk")).use { zip ->
            ZipOutputStream(apk.outputStream()).use { out ->
                for (entry in zip.entries().asSequence().filter { it.name != "assets/conf.json" }) {
                    out.putNextEntry(ZipEntry(entry).apply { if (method == ZipEntry.DEFLATED) compressedSize = -1 })
                    zip.getInputStream(entry).use { it.copyTo(out) }
                }
                out.putNextEntry(ZipEntry("assets/conf.json"))
                File(conf).inputStream().use { it.copyTo(out) }
            }
        }
        println("(conf: $conf in place of assets/conf.json)")
        return properties.apply { setProperty("android_resource_apk", apk.path) }
    }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        Security.addProvider(sandbox.bootstrappedClass<Provider>(AndroidKeyStoreProvider::class.java)
            .getDeclaredConstructor().newInstance())
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}

/** One run of the app on the device, from its launcher to the end of the actions. */
@RunWith(DeviceRunner::class)
class Session {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val device = Device(System.out)
        StartCommand.remoteConfig?.let { file ->
            val values = Properties().apply { File(file).reader().use { load(it) } }
            device.setRemoteConfig(values.stringPropertyNames().associateWith { values.getProperty(it) })
            println("(remote configuration: $file)")
        }
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        device.launch(launcher)
        device.printScreen()
        val source = System.getProperty(StartCommand.ACTIONS, "-")
        val input = if (source == "-") BufferedReader(InputStreamReader(System.`in`)) else File(source).bufferedReader()
        input.useLines { lines ->
            for (line in lines) {
                val action = line.trim()
                if (action.isEmpty() || action.startsWith("#")) continue
                println("> $action")
                if (!device.act(action)) break
                device.printScreen()
                if (device.closed) break
            }
        }
    }
}
