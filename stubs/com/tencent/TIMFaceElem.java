/* Stand-in for the Tencent IM SDK (com.tencent.TIMFaceElem): an emoji; nothing in the app builds one, it is only read. */
package com.tencent;

public class TIMFaceElem extends TIMElem {
    private byte[] data;

    /**
     * Always null here, since nothing sets it; the SDK's face element carries the sender's data.
     */
    public byte[] getData() {
        return data;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Face;
    }
}
