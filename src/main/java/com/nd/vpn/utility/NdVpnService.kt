/*
 * Runs an Android VPN service that starts a libv2ray point from an intent-supplied config, builds
 * the TUN interface when the library asks for it, and passes that interface's descriptor to the
 * library over a Unix socket. onStartCommand routes start and stop commands to start and shutdown.
 * The library calls back through V2RayCallback for setup, socket protection and shutdown. While
 * the service runs, one background thread posts a notification each second with the node's address
 * and the traffic since the last tick. Tunnel, library loop and notification thread are torn down
 * by shutdown and onDestroy.
 */
package com.nd.vpn.utility

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.LocalSocket
import android.net.LocalSocketAddress
import android.net.TrafficStats
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import android.util.Log
import com.nd.vpn.R
import com.nd.vpn.activity.MainActivity
import java.io.File
import java.io.IOException
import kotlin.concurrent.thread
import libv2ray.Libv2ray
import libv2ray.V2RayVPNServiceSupportsSet

class NdVpnService : VpnService() {
    /**
     * Intent extra keys and command codes read by onStartCommand; a missing command falls back to
     * ND_DEFAULT_OP, which matches no action.
     */
    companion object {
        const val ND_COMMAND = "ND_COMMAND"
        const val ND_HOST = "HOST"
        const val ND_COMMAND_OP_START: Int = 1
        const val ND_COMMAND_OP_STOP: Int = 2
        const val ND_DEFAULT_OP: Int = 0
        const val ND_HOST_CONFIG = "ND_HOST_CONFIG"
    }

    /**
     * The current TUN interface; setup replaces it and shutdown closes it and sets it to null.
     */
    private var ndVpn: ParcelFileDescriptor? = null
    private val ndV2ray by lazy { Libv2ray.newV2RayPoint(V2RayCallback()) }
    /**
     * The parent of filesDir, i.e. the app's data directory; it is handed to libv2ray with a
     * trailing slash and holds the socket file.
     */
    private val ndPackagePath by lazy { this.filesDir.parent }
    private val ndSocketPath by lazy {
        File(ndPackagePath, "sock_path").absolutePath
    }
    private var ndTimes = 0
    /**
     * Kept so start launches at most one live notification updater, and so onDestroy can interrupt
     * it.
     */
    private var ndChangeNotificationThread: Thread? = null


    /**
     * Callbacks from libv2ray; each returns 0 on success, and setup and shutdown return -1 when
     * the service call throws.
     */
    private inner class V2RayCallback : V2RayVPNServiceSupportsSet {
        override fun onEmitStatus(status: Long, message: String?): Long {
            return 0
        }

        override fun protect(fd: Long): Long {
            // VpnService.protect exempts the socket from the tunnel, so its traffic does not loop
            // back into the VPN; the library gets 0 if that worked and 1 if not.
            return if (this@NdVpnService.protect(fd.toInt())) 0 else 1
        }

        override fun prepare(): Long {
            return 0
        }

        override fun shutdown(): Long {
            return try {
                this@NdVpnService.shutdown()
                Log.d("v2ray", "call shutdown at V2RayCallback()")
                0
            } catch (e: Exception) {
                Log.d("v2ray", e.toString() + e.stackTraceToString())
                -1
            }
        }

        override fun setup(parameters: String): Long {
            return try {
                this@NdVpnService.setup(parameters)
                0
            } catch (e: Exception) {
                Log.d("v2ray", e.toString() + e.stackTraceToString())
                -1
            }
        }
    }

    @Throws(PackageManager.NameNotFoundException::class, IOException::class)
    fun setup(parameters: String) {
        // Any earlier tunnel is closed first, so each setup call leaves at most one interface
        // open.
        ndVpn?.close()
        ndVpn = null
        // A non-null intent from prepare means the user has not granted VPN consent; the method
        // then returns with no tunnel and sends no descriptor.
        val prepare = prepare(this)
        if (prepare != null) {
            return
        }
        val builder = Builder()
        val p = parameters.split(" ").map { it.split(",") }
        p.forEach {
            // Only the first character of each key is matched, and unknown keys are ignored; an
            // empty entry (e.g. from a double space) throws on it[0][0], which the callback turns
            // into -1.
            when (it[0][0]) {
                'm' -> builder.setMtu(it[1].toShort().toInt())
                's' -> builder.addSearchDomain(it[1])
                'a' -> builder.addAddress(it[1], it[2].toInt())
                'r' -> builder.addRoute(it[1], it[2].toInt())
                'd' -> builder.addDnsServer(it[1])
            }
        }
        // Excluding this package keeps the app's own traffic, including the in-process libv2ray
        // connections, outside the tunnel.
        builder.setSession(packageName).addDisallowedApplication(packageName)
        ndVpn = builder.establish()
        sendFd()
    }

    /**
     * Delivers the TUN descriptor to the library's listener at ndSocketPath on a background
     * thread, retrying until the listener accepts it.
     */
    private fun sendFd() {
        thread {
            // The descriptor is read once, when the thread starts, so a later setup call does not
            // change what this thread sends.
            val fd = ndVpn?.fileDescriptor
            var tries = 0
            while (true) try {
                // The wait doubles before each try: 1 s, 2 s, 4 s and so on up to 64 s on the
                // seventh try.
                Thread.sleep(1000L shl tries)
                Log.d(packageName, "sendFd tries: $tries")
                LocalSocket().use { localSocket ->
                    localSocket.connect(
                        LocalSocketAddress(
                            ndSocketPath,
                            LocalSocketAddress.Namespace.FILESYSTEM
                        )
                    )
                    // The descriptor is attached to the next write, so one byte is written to
                    // carry it.
                    localSocket.setFileDescriptorsForSend(arrayOf(fd))
                    localSocket.outputStream.write(42)
                }
                return@thread
            } catch (e: Exception) {
                Log.d("v2ray", e.toString() + e.stackTraceToString())
                // The thread stops after the failure at tries 6, i.e. after seven attempts and
                // about 127 s of waiting in total.
                if (tries > 5) return@thread
                tries += 1
            }
        }
    }

    /**
     * Closes the tunnel, stops the loop if it runs, marks the node manager as not running and
     * stops the service; the null and isRunning checks let it run more than once.
     */
    private fun shutdown() {
        Log.d("v2ray", "shutdown func call")
        ndVpn?.close()
        ndVpn = null

        if (ndV2ray.isRunning) {
            try {
                ndV2ray.stopLoop()
            } catch (e: Exception) {
                Log.d("v2ray", e.toString() + e.stackTraceToString())
            }
        }
        ndTimes = 0
        VpnNodeManager.isRunning(false)
        stopSelf()
    }

    /**
     * Brings up the notification updater if none is alive, then configures and runs libv2ray
     * unless it is already running.
     */
    private fun start(hostConfig: String, host: String) {
        Log.d("v2ray", "onStartCommand()")


        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val intentNf = Intent(this, MainActivity::class.java)
        intentNf.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        val pendingIntent =
            PendingIntent.getActivity(this, 0, intentNf, PendingIntent.FLAG_UPDATE_CURRENT)

        // From Android O, a notification needs a channel; creating a channel that already exists
        // does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "vpn_service",
                "VPN Service", NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.setShowBadge(true) // 通知小红点
            channel.description = "VPN Service" //显示在系统设置页面
            notificationManager.createNotificationChannel(channel)
            if (ndChangeNotificationThread?.isAlive != true) {
                // The title is built once per thread, so it keeps the node chosen when the updater
                // started; a null node yields the text "null".
                val currentHost =
                    "Ip:" + VpnNodeManager.selectNode()?.info?.ip + " ☆" + VpnNodeManager.selectNode()?.info?.countryName

                ndChangeNotificationThread = thread {
                    try {
                        var binded = false
                        // TrafficStats totals cover the whole device, so the first tick shows the
                        // traffic since these baselines.
                        var lastDown = TrafficStats.getTotalRxBytes()
                        var lastUp = TrafficStats.getTotalTxBytes()
                        while (!Thread.currentThread().isInterrupted) {
                            VpnNodeManager.isRunning(true)
                            val totalDown = TrafficStats.getTotalRxBytes()
                            // Each tick shows the change since the last tick, e.g. totals of 10000
                            // then 15000 bytes give 5000 bytes, formatted by Utility.formatBytes.
                            val nowDown =
                                Utility.formatBytes(totalDown - lastDown, false)
                            val totalUp = TrafficStats.getTotalTxBytes()
                            val nowUp = Utility.formatBytes(
                                totalUp - lastUp, false
                            )
                            lastUp = totalUp
                            lastDown = totalDown
                            val notification = Notification.Builder(this, "vpn_service").setContentTitle(currentHost)
                                .setContentText("$nowDown↓ $nowUp↑")
                                .setWhen(System.currentTimeMillis())
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentIntent(pendingIntent)
                                .setLargeIcon(
                                    BitmapFactory.decodeResource(
                                        resources,
                                        R.mipmap.ic_launcher
                                    )
                                )
                                .setOnlyAlertOnce(true)
                                .build()
                            // The first notification puts the service in the foreground, and later
                            // ones update it under the same id 1.
                            if (!binded) {
                                startForeground(1, notification)
                                binded = true
                            } else {
                                notificationManager.notify(1, notification)
                            }


                            // An interrupt during this sleep throws InterruptedException, which
                            // the catch logs and which ends the thread.
                            Thread.sleep(1000)
                        }
                    } catch (e: Exception) {
                        Log.d("v2ray", e.toString() + e.stackTraceToString())
                    }
                }
            }
        } else {
            // Below Android O there is no channel, and this loop only posts the notification
            // through notify and never calls startForeground.
            if (ndChangeNotificationThread?.isAlive != true) {
                val currentHost =
                    "Ip:" + VpnNodeManager.selectNode()?.info?.ip + " ☆" + VpnNodeManager.selectNode()?.info?.countryName
                ndChangeNotificationThread = thread {
                    try {
                        var lastDown = TrafficStats.getTotalRxBytes()
                        var lastUp = TrafficStats.getTotalTxBytes()
                        while (!Thread.currentThread().isInterrupted) {
                            VpnNodeManager.isRunning(true)
                            val totalDown = TrafficStats.getTotalRxBytes()
                            val nowDown =
                                Utility.formatBytes(totalDown - lastDown, false)
                            val totalUp = TrafficStats.getTotalTxBytes()
                            val nowUp = Utility.formatBytes(
                                totalUp - lastUp, false
                            )
                            lastUp = totalUp
                            lastDown = totalDown

                            val notification = Notification.Builder(this).setContentTitle(currentHost)
                                .setContentText("$nowDown↓ $nowUp↑")
                                .setWhen(System.currentTimeMillis())
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentIntent(pendingIntent)
                                .setLargeIcon(
                                    BitmapFactory.decodeResource(
                                        resources,
                                        R.mipmap.ic_launcher
                                    )
                                )
                                .setOnlyAlertOnce(true)
                                .build()

                            notificationManager.notify(1, notification)
                            Thread.sleep(1000)
                        }
                    } catch (e: Exception) {
                        Log.d("v2ray", e.toString() + e.stackTraceToString())
                    }
                }
            }

        }

        // The notification step above still runs on a repeated start; the library is configured
        // only when it is not already running.
        if (ndV2ray.isRunning) return




        Log.d("v2ray", host)
        ndV2ray.setPackageName("${ndPackagePath}/")
        // Paths get a trailing slash before they are passed to the library.
        ndV2ray.setPackageCodePath("${this.applicationInfo.nativeLibraryDir}/")

        ndV2ray.setConfigureFileContent(hostConfig)
        ndV2ray.setEnableLocalDNS(false)
        ndV2ray.setForwardIpv6(false)
        ndV2ray.setDomainName(host)
        ndV2ray.setProxyOnly(false)

        try {
            // Exceptions from runLoop are only logged; the isRunning check below decides whether
            // to tear down.
            ndV2ray.runLoop()
        } catch (e: Exception) {
            Log.d("v2ray", e.toString() + e.stackTraceToString())
        }
        // If the loop failed to start, everything is torn down, including the notification
        // thread's service, by way of stopSelf.
        if (!ndV2ray.isRunning) {
            shutdown()
            Log.d("v2ray", "call shutdown at start()")
        }

    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 命令
        try {
            // A null intent gives a null op, which falls to the else branch and does nothing.
            val op = intent?.getIntExtra(ND_COMMAND, ND_DEFAULT_OP)
            when (op) {
                ND_COMMAND_OP_START -> {
                    // Missing extras become empty strings, so start always gets non-null values.
                    val hostConfig = intent?.getStringExtra(ND_HOST_CONFIG) ?: ""
                    val host = intent?.getStringExtra(ND_HOST) ?: ""
                    start(hostConfig, host)
                }

                ND_COMMAND_OP_STOP -> {
                    shutdown()
                    Log.d("v2ray", "call shutdown at onStartCommand() when")
                }

                else -> {}
            }
        } catch (e: Exception) {
            Log.d("v2ray", e.toString() + e.stackTraceToString())
        }


        return super.onStartCommand(intent, flags, startId)

    }

    override fun onDestroy() {
        super.onDestroy()
        VpnNodeManager.isRunning(false)
        // The updater is interrupted before shutdown so that it stops posting notifications for
        // the destroyed service.
        ndChangeNotificationThread?.interrupt()
        ndChangeNotificationThread = null
        shutdown()
        Log.d("v2ray", "call shutdown at onDestroy()")
    }

}
