package co.tallato.sdk.model.ticket_storage

/** Where a pass is stored: in the cloud (any of the user's devices) or on this device. */
enum class TicketStorageTargetType {
    TYPE_CLOUD, TYPE_DEVICE
}
