/*
 * Encrypts strings with a fixed RSA public key built from a hard-coded modulus and exponent, and
 * returns Base64 text. The key and a single Cipher in encrypt mode are set up once at construction
 * and reused by every encrypt call.
 */
package com.ixmevo.shared.feature.authentication

import android.util.Base64
import java.math.BigInteger
import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.RSAPublicKeySpec
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException

class RSA {
    private val cryptoMethod = "RSA"
    /**
     * PKCS#1 v1.5 padding limits each plaintext to the key's byte length minus 11; longer input
     * makes doFinal throw IllegalBlockSizeException.
     */
    private val cryptoTransformation = "RSA/ECB/PKCS1Padding"
    private val publicKeyModulus = BigInteger(
        "E2F4A1F8B3EA6A1074534A493179E37E5E0192CCCC2E331526065744627B2237044D8D25DFCB2B39A654EC06B56982FDCCE548CB6D996072B854349322C9E18CDDBCFDA77D24857F75793B39B2DE16A0BDFDA285CE2766ABAF7ACD582FAA0CF8C01E9DE986192D6095D0E192D33E1D15A5315908B82E84020EE2F313CF8C2F89",
        16
    )
    private val publicKeyExponent = BigInteger("10001", 16)
    private val keyFactory = KeyFactory.getInstance(cryptoMethod)
    private val cipher: Cipher

    init {
        val publicSpec = RSAPublicKeySpec(publicKeyModulus, publicKeyExponent)
        val publicKey = keyFactory.generatePublic(publicSpec) as RSAPublicKey
        cipher = Cipher.getInstance(cryptoTransformation)
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
    }

    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    fun encrypt(content: String): String {
        // Kotlin encodes the string as UTF-8, so the size limit counts bytes, not characters.
        val contentInBytes: ByteArray = content.toByteArray()
        val encryptedBytes = cipher.doFinal(contentInBytes)
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
    }
}
