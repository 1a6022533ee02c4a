/* Stand-in for the Tencent IM SDK (com.tencent.TIMSoundElem): a voice clip. Sending "uploads" the
 * file at the path into the element, and getSound hands those bytes back. */
package com.tencent;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class TIMSoundElem extends TIMElem {
    private byte[] data;
    private String path;
    private long duration;

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    /** Reads the file at the path when no bytes are set; false when there is nothing to send. */
    boolean upload() {
        if (data == null && path != null) {
            File file = new File(path);
            byte[] bytes = new byte[(int) file.length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                in.readFully(bytes);
                data = bytes;
            } catch (IOException e) {
                return false;
            }
        }
        return data != null;
    }

    public void getSound(final TIMValueCallBack<byte[]> callback) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    callback.onError(TIMManager.ERR_INVALID_MESSAGE, "no sound data");
                } else {
                    callback.onSuccess(data);
                }
            }
        });
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }
}
