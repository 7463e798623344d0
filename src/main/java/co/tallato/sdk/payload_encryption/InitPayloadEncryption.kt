package co.tallato.sdk.payload_encryption

import android.content.Context
import co.tallato.sdk.data.identifiers.IdentifiersRepository
import java.nio.ByteBuffer
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The time-based barcode payload of a fare medium: the medium's payload, AES-GCM encrypted with a
 * key drawn from this installation's id ("aii", which the backend gets at sign-in) and a nonce made
 * of the current refresh period's number. The result is that number (8 bytes) followed by the
 * cipher text, so it stays the same within one refresh period and changes with the next.
 */
class InitPayloadEncryption {

    fun getEncryptedPayload(context: Context, barcodePayload: String, refreshRateSec: Long,
                            identifiersRepository: IdentifiersRepository): ByteArray {
        val period = System.currentTimeMillis() / 1000 / refreshRateSec
        val installationId = identifiersRepository.getAttribute("aii")!!
        val key = MessageDigest.getInstance("SHA-256").digest(installationId.toByteArray()).copyOf(16)
        val nonce = ByteBuffer.allocate(12).putLong(period).array()
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, nonce))
        val encrypted = cipher.doFinal(barcodePayload.toByteArray())
        return ByteBuffer.allocate(8 + encrypted.size).putLong(period).put(encrypted).array()
    }
}
