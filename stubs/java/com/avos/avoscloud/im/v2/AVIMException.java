/*
 * Stand-in for LeanCloud IM's exception (not served by any registry here).
 */
package com.avos.avoscloud.im.v2;

public class AVIMException extends Exception {
    public AVIMException(String message) {
        super(message);
    }
}
