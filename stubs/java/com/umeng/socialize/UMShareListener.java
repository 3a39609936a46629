/*
 * Stand-in for Umeng's share listener (not served by any registry here).
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onResult(SHARE_MEDIA platform);

    void onCancel(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);
}
