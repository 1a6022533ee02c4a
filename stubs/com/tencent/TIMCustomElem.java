/* Stand-in for the Tencent IM SDK (com.tencent.TIMCustomElem): app-defined bytes. */
package com.tencent;

public class TIMCustomElem extends TIMElem {
    private byte[] data;
    private byte[] ext;

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public byte[] getExt() {
        return ext;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }
}
