/*
 * Stand-in for LeanCloud IM's client callback (not served by any registry here): told when an open
 * or close is done, with the exception when it failed.
 */
package com.avos.avoscloud.im.v2;

public abstract class AVIMClientCallback {
    public abstract void done(AVIMClient client, AVIMException e);
}
