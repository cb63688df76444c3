/*
 * Implements CryptoComponent by checking arguments in each public method and then delegating to a
 * private helper; a null or empty key or data throws KSException(701). Encrypt and decrypt calls
 * also need a mode from 16 to 18. As shown, the encrypt, encryptString and decrypt helpers throw
 * KSException(703) once the checks pass, probe returns 1, isValidKey returns false, and mac
 * returns null, so verifyData yields 0.
 */
package com.kuaishou.android.security.crypto;

import com.kuaishou.android.security.kfree.base.ComponentManager;
import com.kuaishou.android.security.kfree.core.api.CryptoComponent;
import com.kuaishou.android.security.ku.KSException;

public class CryptoEngine implements CryptoComponent {
    public ComponentManager router = null;

    /**
     * Calls init with no extra arguments, so router is set as soon as the object exists.
     */
    public CryptoEngine(ComponentManager manager) {
        init(manager, new Object[0]);
    }

    /**
     * Maps the mac result to an int: 1 for a non-empty byte array, and 0 for null or empty. With
     * mac as shown, the result is 0.
     */
    private int verify(String key, byte[] data) throws KSException {
        if (key == null || key.length() <= 0 || data == null || data.length <= 0) {
            throw new KSException(701);
        }
        byte[] result = mac(704, key.getBytes(), data);
        if (result == null || result.length <= 0) {
            return 0;
        }
        return 1;
    }

    private byte[] transformBlock(int mode, int type, byte[] input, byte[] key) throws KSException {
        return null;
    }

    private byte[] digest(int mode, byte[] data) throws KSException {
        return null;
    }

    private byte[] mac(int mode, byte[] key, byte[] data) throws KSException {
        return null;
    }

    @Override // com.kuaishou.android.security.kfree.core.api.CryptoComponent
    public byte[] decryptBytes(int mode, String key, byte[] data) throws KSException {
        // The accepted modes are 16, 17 and 18, inclusive; 15 or 19 throws 701.
        if (key == null || key.length() <= 0 || data == null || data.length <= 0 || mode < 16 || mode > 18) {
            throw new KSException(701);
        }
        return decrypt(mode, key, data);
    }

    /**
     * Returns null for null or empty input and "" for any other input. This body never throws
     * KSException.
     */
    public String sanitize(String value) throws KSException {
        if (value == null || value.length() <= 0) {
            return null;
        }
        return "";
    }

    @Override // com.kuaishou.android.security.kfree.core.api.CryptoComponent
    public int probeKey(String key) throws KSException {
        if (key == null || key.length() <= 0) {
            throw new KSException(701);
        }
        return probe(key);
    }

    @Override // com.kuaishou.android.security.kfree.core.api.CryptoComponent
    public byte[] encryptText(int mode, String key, String text) throws KSException {
        // The text is checked only by length, so whitespace such as " " passes and reaches
        // encryptString, which throws 703.
        if (key == null || key.length() <= 0 || text == null || text.length() <= 0 || mode < 16 || mode > 18) {
            throw new KSException(701);
        }
        return encryptString(mode, key, text);
    }

    @Override // com.kuaishou.android.security.kfree.core.api.CryptoComponent
    public byte[] encryptBytes(int mode, String key, byte[] data) throws KSException {
        if (key == null || key.length() <= 0 || data == null || data.length <= 0 || mode < 16 || mode > 18) {
            throw new KSException(701);
        }
        return encrypt(mode, key, data);
    }

    @Override // com.kuaishou.android.security.kfree.core.api.CryptoComponent
    public int init(ComponentManager manager, Object[] args) {
        this.router = manager;
        return 0;
    }

    @Override // com.kuaishou.android.security.kfree.core.api.CryptoComponent
    public int verifyData(String key, byte[] data) throws KSException {
        if (key == null || key.length() <= 0 || data == null || data.length <= 0) {
            throw new KSException(701);
        }
        return verify(key, data);
    }

    @Override // com.kuaishou.android.security.kfree.core.api.CryptoComponent
    public boolean checkKey(String key) throws KSException {
        if (key == null || key.length() <= 0) {
            throw new KSException(701);
        }
        return isValidKey(key);
    }

    private boolean isValidKey(String key) {
        return false;
    }

    private byte[] encryptString(int mode, String key, String text) throws KSException {
        throw new KSException(703);
    }

    private byte[] encrypt(int mode, String key, byte[] data) throws KSException {
        throw new KSException(703);
    }

    private byte[] decrypt(int mode, String key, byte[] data) throws KSException {
        throw new KSException(703);
    }

    private int probe(String key) {
        return 1;
    }
}
