/*
 * Stand-in for com.github.hiteshsondhi88.libffmpeg: the served library runs an ffmpeg built for
 * Android devices, which cannot run on this host. This one hands the work on to the host's own
 * ffmpeg (Debian's), linked into the app's files folder as "ffmpeg".
 */
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {
    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
