package co.tallato.use_tickets

/** Events of the tickets screen, sent through RxEventBus. */
object UseTicketsEvents {
    /** A card's QR code has been drawn (the screen turns the brightness up). */
    class InitQrCodeReady

    /** The pass cache is stale (a ticket was sent away): reload from the backend. */
    class ClearCacheReload
}
