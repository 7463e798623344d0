package co.tallato.stubs.backend

/** What the tests read of the stand-in's accounts that its API shows no one: whether one exists, its PIN and password. */
fun BackendServer.hasAccount(email: String): Boolean = state.accountsByEmail.containsKey(email)

fun BackendServer.pinOf(email: String): String? = state.accountsByEmail[email]?.pin

fun BackendServer.passwordOf(email: String): String? = state.accountsByEmail[email]?.password

fun BackendServer.passwordResetsOf(email: String): Int = state.accountsByEmail[email]?.passwordResetsSent ?: 0

fun BackendServer.securityAnswersOf(email: String): Map<Int, String> = state.accountsByEmail[email]?.securityAnswers.orEmpty()

fun BackendServer.notificationPermissionsOf(email: String): Map<String, Boolean> = state.accountsByEmail[email]?.notificationPermissions.orEmpty()

/** The subjects of the support requests sent, oldest first. */
fun BackendServer.supportSubjects(): List<String?> = synchronized(appSupport.requests) { appSupport.requests.map { it["subject"] } }

fun BackendServer.passNamesOf(email: String): List<String> = state.accountsByEmail[email]?.passes?.values?.map { it.product.name }.orEmpty()
