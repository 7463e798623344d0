package co.tallato.use_tickets

/** Which tab of the tickets screen a list of passes belongs to. */
enum class PassType { ACTIVE, AVAILABLE, EXPIRED }
