/*
 * Part of the start command (StartCommand.kt): the device's side of the running app on Robolectric.
 * It keeps the activity back stack (launches what the app starts, returns results, resumes the
 * previous activity when one finishes), lets time pass (the main looper, delayed posts, the app's
 * background threads, the frames the phone draws), prints the screen as text, and turns the
 * person's actions into taps, typing, menu and drawer choices and the back key.
 */
package co.tallato.stubs.start

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.ComponentName
import android.content.ContentValues
import android.content.ContextWrapper
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore
import android.database.sqlite.SQLiteDatabase
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.text.InputFilter
import android.view.Gravity
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.CheckedTextView
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.fragment.app.Fragment
import androidx.fragment.R as FragmentR
import co.tallato.sdk.remote_config.db.RemoteConfigDatabase
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.PrintStream
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

class Device(private val out: PrintStream) {
    companion object {
        /** The running device, for its shadows (ShadowActivityClient). */
        var running: Device? = null
    }

    /** An activity on the back stack, with the activity waiting for its result and that request's code, and the intents of
     *  the activities of its started stack below it, created when the person goes back to them. */
    private class Entry(val controller: ActivityController<Activity>, val caller: Activity?, val requestCode: Int, var below: List<Intent>)

    /** What the app asked of another app for a result (the gallery's pick), open until the person answers it. */
    private class Outside(val caller: Activity, val requestCode: Int, val intent: Intent, val app: String)

    private val app get() = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<Entry>()
    private var outside: Outside? = null
    /** Activities that finished and left the screen, stopped and destroyed once the app is idle (as the system does). */
    private val leaving = ArrayList<ActivityController<Activity>>()
    private val web = WebPages(out)
    /** The system's permission prompts the person has answered. */
    private val answered = ArrayList<ShadowActivity.PermissionsRequest>()
    /** How often the person denied each permission at the prompt (as on Android 11 and later, twice and it asks no more). */
    private val denials = HashMap<String, Int>()
    private var toastsShown = 0
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val signIn = SignInServices(out)

    val closed get() = stack.isEmpty()
    private val top: Activity? get() = stack.lastOrNull()?.controller?.get()
    /** The system's permission prompt on the screen, if the app asked and the person has not answered. */
    private val prompt get() = top?.let { shadowOf(it).lastRequestedPermission }?.takeIf { it !in answered }

    /** The activity's "up" (ShadowActivityClient): the parent comes back as the system brings it, the activity closes. */
    fun up(upIntent: Intent): Boolean {
        val activity = top ?: return false
        activity.startActivity(Intent(upIntent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        activity.finish()
        return true
    }

    init {
        running = this
        // the other apps on the device, each for what it does
        val packages = shadowOf(app.packageManager)
        fun install(name: String, action: String, vararg schemes: String, type: String? = null) {
            val component = ComponentName("device.$name", "device.$name.App")
            packages.addActivityIfNotPresent(component)
            packages.addIntentFilterForActivity(component, IntentFilter(action).apply {
                listOf(Intent.CATEGORY_DEFAULT, Intent.CATEGORY_BROWSABLE, Intent.CATEGORY_OPENABLE).forEach { addCategory(it) }
                schemes.forEach { addDataScheme(it) }
                type?.let { addDataType(it) }
            })
        }
        install("dialer", Intent.ACTION_DIAL, "tel")
        install("mail", Intent.ACTION_SENDTO, "mailto")
        install("browser", Intent.ACTION_VIEW, "http", "https")
        install("store", Intent.ACTION_VIEW, "market")
        install("gallery", Intent.ACTION_GET_CONTENT, type = "image/*")
        install("camera", MediaStore.ACTION_IMAGE_CAPTURE)
    }

    fun launch(intent: Intent) {
        start(intent, null, -1)
        settle()
    }

    /** The remote-config service's values, stored where the app's RemoteConfigHelper reads them. */
    fun setRemoteConfig(values: Map<String, String>) {
        RemoteConfigDatabase(app).use { db ->
            for ((key, value) in values) db.writableDatabase.insertWithOnConflict("RemoteConfig", null,
                ContentValues().apply { put("config_key", key); put("config_value", value) }, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

    // ---- the system's part: activities and time ----

    private fun start(asked: Intent, caller: Activity?, requestCode: Int, below: List<Intent> = emptyList()) {
        // the system's chooser: the person takes the app that does it
        val intent = asked.takeIf { it.action == Intent.ACTION_CHOOSER }?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: asked
        if (signIn.answers(intent, caller, requestCode)) return
        // the system's permission prompt shows on the screen (`-- the system asks`)
        if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) return
        val component = intent.component
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.let { ComponentName(it.packageName, it.name) }
        if (component == null || component.packageName != app.packageName) {
            val what = listOfNotNull(intent.action, intent.dataString, intent.type?.let { "type=$it" }).joinToString(" ")
            out.println("(opens another app, ${component?.packageName ?: "none installed"}: $what)")
            if (component != null && caller != null && requestCode >= 0) {
                // it answers later (`pick`, `back`); meanwhile the app's activity is behind it
                outside = Outside(caller, requestCode, intent, component.packageName)
                stack.last().controller.pause().saveInstanceState(Bundle()).stop()
            }
            return
        }
        // as the system does: a new task (a started stack's first intent) clears the old one; "clear top" (up) closes what is
        // above the activity already there
        if ((below.firstOrNull() ?: intent).flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.forEach { it.controller.get().finish() }
        val there = stack.indexOfLast { it.controller.get().componentName == component && !it.controller.get().isFinishing }
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && there >= 0) return stack.drop(there + 1).forEach { it.controller.get().finish() }
        out.println("(starts ${component.className})")
        @Suppress("UNCHECKED_CAST")
        val type = try {
            Class.forName(component.className, true, app.classLoader) as Class<Activity>
        } catch (e: ClassNotFoundException) {
            out.println("(${component.className} is not in this build)")
            return
        }
        val previous = stack.lastOrNull()?.controller
        previous?.pause()
        val controller = Robolectric.buildActivity(type, Intent(intent).setComponent(component)).setup()
        previous?.saveInstanceState(Bundle())?.stop()
        stack.add(Entry(controller, caller, requestCode, below))
        updateTask()
    }

    /** The device's one task, as ActivityManager.getRunningTasks gives it: the back stack as it is. */
    private fun updateTask() {
        val task = ActivityManager.RunningTaskInfo().apply {
            baseActivity = stack.firstOrNull()?.let { it.below.firstOrNull()?.component ?: it.controller.get().componentName }
            topActivity = top?.componentName
            numActivities = stack.size + stack.sumOf { it.below.size }
        }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(if (stack.isEmpty()) emptyList() else listOf(task))
    }

    /** Launches the activities the app started and closes those that finished; true if any. */
    private fun followActivities(): Boolean {
        var moved = false
        val current = top
        // the system answers a request for permissions already granted without asking
        prompt?.takeIf { p -> p.requestedPermissions.all { app.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED } }
            ?.let { answerPermission(true); moved = true }
        // ... and denies at once a request for permissions the person denied twice
        prompt?.takeIf { p -> p.requestedPermissions.all { (denials[it] ?: 0) >= 2 } }?.let { answerPermission(false, counts = false); moved = true }
        if (current != null && outside == null) {
            val shadow = shadowOf(current)
            val started = generateSequence { shadow.nextStartedActivityForResult }.toList().reversed()
            while (shadow.nextStartedActivity != null) Unit
            // as on a device: of a stack started together (TaskStackBuilder; its first intent starts a task on home) only
            // the top activity is created
            fun onHome(s: ShadowActivity.IntentForResult) = s.intent.flags and Intent.FLAG_ACTIVITY_TASK_ON_HOME != 0
            var below = emptyList<Intent>()
            for ((i, s) in started.withIndex()) {
                val next = started.getOrNull(i + 1)
                if ((below.isNotEmpty() || onHome(s)) && next != null && !onHome(next)) { below = below + s.intent; continue }
                start(s.intent, current, s.requestCode, below)
                below = emptyList()
                moved = true
            }
        }
        // what the new activities start in their turn (e.g. at once, then finishing) goes first
        if (moved) return true
        // an activity that finished behind the one it started (e.g. the splash) just goes
        for (entry in stack.dropLast(1).filter { it.controller.get().isFinishing }) {
            stack.remove(entry)
            entry.controller.destroy()
            moved = true
        }
        while (stack.isNotEmpty() && top!!.isFinishing) {
            // the activity under it in its started stack is created as the person goes back to it
            val below = stack.last().below.also { stack.last().below = emptyList() }
            if (below.isNotEmpty()) { start(below.last(), null, -1, below.dropLast(1)); moved = true; break }
            val gone = stack.removeAt(stack.size - 1)
            val activity = gone.controller.get()
            val returning = stack.lastOrNull()?.controller
            gone.controller.pause()
            returning?.restart()
            // as on a device: the result reaches the activity that asked for it before it resumes
            if (gone.requestCode >= 0 && gone.caller != null && gone.caller === returning?.get()) {
                shadowOf(gone.caller).callOnActivityResult(gone.requestCode, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
            }
            // as on a device: an activity that finished on that result is not resumed
            if (returning?.get()?.isFinishing != true) returning?.resume()
            leaving += gone.controller
            moved = true
        }
        updateTask()
        // the pages the app's WebViews were told to load
        top?.let { if (outside == null && web.follow(it.window.decorView)) moved = true }
        return moved
    }

    /** Lets the app run until it waits for nothing more (or 15 s, or 10 s of its own time, have passed). */
    private fun settle() {
        val end = System.currentTimeMillis() + 15_000
        var appTime = 0L
        var quiet = 0
        while (quiet < 12 && System.currentTimeMillis() < end) {
            looper.idle()
            // the frame the phone draws next: scrolls in progress go on
            (listOfNotNull(top?.window?.decorView) + dialogs().mapNotNull { it.window?.decorView }).forEach { Gestures.frame(it) }
            if (followActivities()) { quiet = 0; continue }
            // as on a device: an activity that finished is stopped and destroyed once the app is idle, after the main
            // thread ran what it was handed meanwhile (e.g. a preference change written off it while the activity paused)
            if (quiet > 0 && leaving.isNotEmpty()) { destroyLeaving(); quiet = 0; continue }
            val next = looper.nextScheduledTaskTime.toMillis()
            val wait = next - SystemClock.uptimeMillis()
            if (next > 0 && wait <= 3_000 && appTime < 10_000) {
                looper.idleFor(Duration.ofMillis(maxOf(wait, 1)))
                appTime += maxOf(wait, 1)
                quiet = 0
                continue
            }
            // the app's background threads (network, database) post their results back later
            Thread.sleep(40)
            quiet++
        }
        destroyLeaving()
    }

    private fun destroyLeaving() {
        leaving.forEach { it.stop().destroy() }
        leaving.clear()
    }

    // ---- the screen ----

    fun printScreen() {
        val activity = top
        if (activity == null) {
            out.println("== (the app is closed)")
            return
        }
        outside?.let {
            out.println("== another app, ${it.app}: ${it.intent.action}${it.intent.type?.let { t -> " type=$t" } ?: ""} (answer: pick FILE, or back)")
            return
        }
        out.println("== ${activity.javaClass.name}${activity.title?.let { " \"$it\"" } ?: ""}")
        print(activity.window.decorView, 1)
        menuOf(activity)?.let { menu ->
            val titles = (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.title }
            if (titles.isNotEmpty()) out.println("  menu: ${titles.joinToString(" | ")}")
        }
        for (dialog in dialogs()) {
            out.println("-- dialog")
            dialog.window?.decorView?.let { print(it, 1) }
        }
        for (popup in popups()) {
            out.println("-- popup")
            print(popup, 1)
        }
        prompt?.let { out.println("-- the system asks: allow ${it.requestedPermissions.joinToString()}? (allow | deny)") }
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount()
            out.println("-- toast \"${ShadowToast.getTextOfLatestToast()}\"")
        }
        ShadowSnackbar.shown.forEach { out.println("-- snackbar \"$it\"") }
        ShadowSnackbar.shown.clear()
    }

    private fun print(view: View, depth: Int) {
        if (!view.isShown || hiddenDrawer(view) || offScreen(view)) return
        val line = describe(view)
        if (line != null) out.println("  ".repeat(depth) + line)
        if (view is WebView) web.describe(view).forEach { out.println("  ".repeat(depth + 1) + it) }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), if (line != null) depth + 1 else depth)
    }

    private fun describe(view: View): String? {
        val parts = ArrayList<String>()
        idName(view)?.let { parts += "#$it" }
        if (view is TextView && !view.text.isNullOrEmpty()) parts += "\"${view.text}\""
        if (view is EditText && !view.hint.isNullOrEmpty()) parts += "hint=\"${view.hint}\""
        if (view is TextInputLayout && !view.hint.isNullOrEmpty()) parts += "hint=\"${view.hint}\""
        if (!view.contentDescription.isNullOrEmpty() && view !is TextView) parts += "(${view.contentDescription})"
        if (view is CompoundButton || view is CheckedTextView) parts += if ((view as Checkable).isChecked) "[on]" else "[off]"
        if (view.isClickable && view.isEnabled) parts += "[tap]"
        if (!view.isEnabled) parts += "[disabled]"
        if (covered(view)) parts += "[covered]"
        if (parts.isEmpty() || (parts.size == 1 && parts[0] == "[tap]" && view is ViewGroup && view.childCount == 0)) return null
        return view.javaClass.simpleName + " " + parts.joinToString(" ")
    }

    private fun idName(view: View): String? =
        if (view.id == View.NO_ID) null
        else try {
            view.resources.takeIf { it.getResourcePackageName(view.id) != "android" }?.getResourceEntryName(view.id)
        } catch (e: Exception) {
            null
        }

    /** A fragment's view under a later sibling that is another fragment's view over it: out of a finger's reach. */
    private fun covered(view: View): Boolean {
        val parent = view.parent as? ViewGroup
        if (parent == null || view.getTag(FragmentR.id.fragment_container_view_tag) !is Fragment) return false
        val area = Rect().also { view.getGlobalVisibleRect(it) }
        return (parent.indexOfChild(view) + 1 until parent.childCount).map { parent.getChildAt(it) }.any { later ->
            later.isShown && later.getTag(FragmentR.id.fragment_container_view_tag) is Fragment &&
                Rect.intersects(area, Rect().also { later.getGlobalVisibleRect(it) })
        }
    }

    /** The drawers (the children that slide in from an edge) of a DrawerLayout. */
    private fun drawersOf(drawers: DrawerLayout): List<View> = (0 until drawers.childCount).map { drawers.getChildAt(it) }
        .filter { ((it.layoutParams as? DrawerLayout.LayoutParams)?.gravity ?: Gravity.NO_GRAVITY) != Gravity.NO_GRAVITY }

    /** A closed drawer's content stays attached but is not on the screen. */
    private fun hiddenDrawer(view: View): Boolean {
        val drawers = view.parent as? DrawerLayout ?: return false
        val gravity = (view.layoutParams as? DrawerLayout.LayoutParams)?.gravity ?: return false
        return gravity != Gravity.NO_GRAVITY && !drawers.isDrawerVisible(view)
    }

    /** A view out of sight: a bottom sheet the app has hidden, or one lying wholly outside its parent's bounds. */
    private fun offScreen(view: View): Boolean {
        if (((view.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<*>)?.state == BottomSheetBehavior.STATE_HIDDEN) return true
        val parent = view.parent as? ViewGroup ?: return false
        if (view.width == 0 || view.height == 0 || parent.width == 0 || parent.height == 0) return false
        val left = view.left + view.translationX - parent.scrollX
        val top = view.top + view.translationY - parent.scrollY
        return left >= parent.width || top >= parent.height || left + view.width <= 0 || top + view.height <= 0
    }

    /** The dialogs on the screen: those of the activity on top (a dialog belongs to its activity's window). */
    private fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().distinct().filter { dialog ->
        dialog.isShowing && generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>()
            .firstOrNull().let { it == null || it === top }
    }

    /** A pop-up window open over the screen (e.g. a drop-down of choices). */
    private fun popups(): List<View> = listOfNotNull(shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView)

    private fun menuOf(activity: Activity): Menu? =
        views(activity.window.decorView).filterIsInstance<androidx.appcompat.widget.Toolbar>().firstOrNull()?.menu
            ?: shadowOf(activity).optionsMenu

    // ---- the person's actions ----

    /** Carries out one action; false when the actions should stop. */
    fun act(line: String): Boolean {
        val words = split(line)
        val rest = words.drop(1)
        // the main thread's due work runs while the person looks at the screen, before the action
        looper.idle()
        val done = when (words.first().lowercase()) {
            "tap" -> tap(rest.joinToString(" "), roots())
            "type" -> rest.size >= 2 && type(rest[0], rest.drop(1).joinToString(" "))
            "choose" -> rest.size >= 2 && choose(rest[0], rest.drop(1).joinToString(" "))
            "menu" -> menu(rest.joinToString(" "))
            "drawer" -> drawer(rest.joinToString(" "))
            "back" -> when {
                outside != null -> answerOutside(Activity.RESULT_CANCELED, null)
                prompt != null -> answerPermission(false, counts = false)
                else -> back()
            }
            "pick" -> rest.size == 1 && outside != null && File(rest[0]).isFile &&
                answerOutside(Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(rest[0]).absoluteFile)))
            "allow" -> answerPermission(true)
            "web" -> rest.size >= 2 && top?.let { web.fill(it.window.decorView, rest[0], rest.drop(1).joinToString(" ")) } == true
            "submit" -> top?.let { web.submit(it.window.decorView) } == true
            "refresh" -> roots().flatMap { views(it).toList() }.filterIsInstance<SwipeRefreshLayout>()
                .firstOrNull { it.getGlobalVisibleRect(Rect()) }?.let { Gestures.pull(it) } == true
            "swipe" -> rest.size == 2 && rest[1] in listOf("left", "right") && find(rest[0], roots())?.let { Gestures.swipe(it, rest[1] == "left") } == true
            "deny" -> answerPermission(false)
            "date" -> rest.size == 1 && date(rest[0])
            "account" -> signIn.give(rest.firstOrNull())
            "location" -> rest.size == 2 && rest.all { it.toDoubleOrNull() != null } &&
                run { ShadowFusedLocationProviderClient.moveTo(rest[0].toDouble(), rest[1].toDouble()); true }
            // the phone's own id (the osi the app signs in with): the person takes up another phone
            "phone" -> { android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, rest.joinToString(" ")); true }
            "wait" -> { looper.idleFor(Duration.ofMillis(((rest.firstOrNull()?.toDoubleOrNull() ?: 1.0) * 1000).toLong())); true }
            "screen" -> true
            "quit" -> return false
            else -> { out.println("(actions: tap X, type FIELD TEXT, choose LIST ITEM, menu ITEM, drawer ITEM, back, pick FILE, allow, deny, date YYYY-MM-DD, location LAT LON, web FIELD VALUE, submit, refresh, swipe VIEW left|right, wait SECONDS, screen, quit)"); true }
        }
        if (!done) out.println("(nothing on the screen matches: $line)")
        settle()
        return true
    }

    /** The other app answers the app's request, which comes back to the activity that asked, as it returns to the screen. */
    private fun answerOutside(resultCode: Int, data: Intent?): Boolean {
        val request = outside ?: return false
        outside = null
        val controller = stack.last().controller
        controller.restart()
        shadowOf(request.caller).callOnActivityResult(request.requestCode, resultCode, data)
        controller.resume()
        return true
    }

    /** The person answers the system's permission prompt (a denial [counts] unless the prompt was only dismissed); the activity that asked gets the answer. */
    private fun answerPermission(allow: Boolean, counts: Boolean = true): Boolean {
        val request = prompt ?: return false
        answered += request
        val permissions = request.requestedPermissions
        if (allow) shadowOf(app).grantPermissions(*permissions) else shadowOf(app).denyPermissions(*permissions)
        // as on Android 11 and later: after one denial the app may explain and ask again; after a second, or once allowed, not
        for (permission in permissions) {
            if (!allow && counts) denials[permission] = (denials[permission] ?: 0) + 1
            shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(permission, !allow && denials[permission] == 1)
        }
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // as on a device: the prompt (another activity) paused the app's; the answer comes back as its result before
        // the app's activity resumes, which ends the platform's pending request and reaches the app's own handler
        val controller = stack.last().controller.pause()
        shadowOf(top!!).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(permissions.size) { result }))
        controller.resume()
        return true
    }

    /** The person picks the day on the open date picker's calendar (its year, month, then day); the dialog's OK hands it on. */
    private fun date(value: String): Boolean {
        val day = runCatching { LocalDate.parse(value) }.getOrNull() ?: return false
        val picker = roots().flatMap { views(it).toList() }.filterIsInstance<DatePicker>().firstOrNull() ?: return false
        fun dayOf(millis: Long) = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate()
        // as on a device: the days before the picker's first or after its last are greyed out and take no tap
        if (day < dayOf(picker.minDate) || day > dayOf(picker.maxDate)) out.println("($value is greyed out on the calendar: nothing happens)")
        else picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        return true
    }

    /** The words of a line; "quoted words" stay one. */
    private fun split(line: String): List<String> =
        Regex("\"([^\"]*)\"|(\\S+)").findAll(line).map { it.groupValues[1].ifEmpty { it.groupValues[2] } }.toList()

    /** What a tap can reach: the dialogs and pop-ups on top, else the activity. */
    private fun roots(): List<View> =
        (dialogs().mapNotNull { it.window?.decorView } + popups()).takeIf { it.isNotEmpty() }
            ?: listOfNotNull(top?.window?.decorView)

    private fun views(root: View): Sequence<View> = sequence {
        if (!root.isShown || hiddenDrawer(root) || offScreen(root)) return@sequence
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    /** The view named by its id, else by its text, hint or description (whole, then in part); "X#2" the second of them.
     *  Where views lie on top of each other (a fragment over another), the one on top comes first. */
    private fun find(target: String, roots: List<View>, filter: (View) -> Boolean = { true }): View? {
        val all = roots.flatMap { views(it).toList() }.filter(filter)
            .sortedBy { v -> generateSequence(v) { it.parent as? View }.any { covered(it) } }
        fun labels(v: View) = listOfNotNull((v as? TextView)?.text, (v as? TextView)?.hint, (v as? TextInputLayout)?.hint, v.contentDescription)
            .map { it.toString() }
        val nth = Regex("(.+)#(\\d+)").matchEntire(target)
        val name = nth?.groupValues?.get(1) ?: target
        val index = (nth?.groupValues?.get(2)?.toInt() ?: 1) - 1
        return all.filter { idName(it) == name }.getOrNull(index)
            ?: all.filter { v -> labels(v).any { it.equals(name, ignoreCase = true) } }.getOrNull(index)
            ?: all.filter { v -> labels(v).any { it.contains(name, ignoreCase = true) } }.getOrNull(index)
    }

    private fun tap(target: String, roots: List<View>): Boolean {
        var view = find(target, roots) ?: return false
        while (!view.isClickable && view.parent is View) view = view.parent as View
        // as on a device: a disabled control takes the touch and does nothing
        if (view.isEnabled) view.performClick() else out.println("(${describe(view)}: nothing happens)")
        return true
    }

    private fun type(target: String, text: String): Boolean {
        val boxes = find(target, roots()) { boxesOf(it).isNotEmpty() }?.let { boxesOf(it) }
        if (boxes != null && boxes.size >= text.length) {
            // a row of one-character boxes (a code): one key at a time, each into the next box
            text.forEachIndexed { i, c -> boxes[i].requestFocus(); boxes[i].setText(c.toString()); settle() }
            return true
        }
        val field = find(target, roots()) { it is EditText || it is TextInputLayout } ?: return false
        val edit = (field as? TextInputLayout)?.editText ?: field as EditText
        edit.requestFocus()
        edit.setText(text)
        return true
    }

    /** The children of a group that are all one-character fields, else none. */
    private fun boxesOf(view: View): List<EditText> {
        val children = (view as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } }.orEmpty()
        return children.filterIsInstance<EditText>().takeIf { boxes ->
            boxes.isNotEmpty() && boxes.size == children.size && boxes.all { b -> b.filters.any { (it as? InputFilter.LengthFilter)?.max == 1 } }
        }.orEmpty()
    }

    private fun choose(target: String, item: String): Boolean {
        val list = find(target, roots()) { it is AdapterView<*> } as? AdapterView<*> ?: return false
        val adapter = list.adapter ?: return false
        val index = (0 until adapter.count).firstOrNull { adapter.getItem(it)?.toString().equals(item, ignoreCase = true) }
            ?: (0 until adapter.count).firstOrNull { i ->
                (adapter.getView(i, null, list as ViewGroup) as? TextView)?.text?.toString().equals(item, ignoreCase = true)
            }
            ?: return false
        // a person's finger opens the list first; the app may count only choices that follow a touch
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL)) {
            MotionEvent.obtain(now, now, action, 0f, 0f, 0).also { list.dispatchTouchEvent(it) }.recycle()
        }
        list.setSelection(index)
        return true
    }

    private fun menu(title: String): Boolean {
        val activity = top ?: return false
        val menu = menuOf(activity) ?: return false
        val item = (0 until menu.size()).map { menu.getItem(it) }
            .firstOrNull { it.isVisible && it.title?.toString().equals(title, ignoreCase = true) } ?: return false
        return menu.performIdentifierAction(item.itemId, 0) || activity.onOptionsItemSelected(item)
    }

    private fun drawer(title: String): Boolean {
        val drawers = top?.let { views(it.window.decorView).filterIsInstance<DrawerLayout>().firstOrNull() } ?: return false
        // as on a device: an open dialog lies over the activity's window, drawer and all
        if (dialogs().isNotEmpty()) return true.also { out.println("(a dialog is open: the drawer can't be reached)") }
        drawers.openDrawer(Gravity.START, false)
        settle()
        return tap(title, drawersOf(drawers).filter { drawers.isDrawerVisible(it) })
    }

    private fun back(): Boolean {
        val dialog = dialogs().lastOrNull()
        val drawers = top?.let { views(it.window.decorView).filterIsInstance<DrawerLayout>().firstOrNull() }
        when {
            dialog != null -> dialog.onBackPressed()
            drawers != null && drawersOf(drawers).any { drawers.isDrawerVisible(it) } -> drawers.closeDrawers()
            else -> top?.onBackPressed()
        }
        return true
    }
}
