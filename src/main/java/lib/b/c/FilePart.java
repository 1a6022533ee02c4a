package lib.b.c;

/**
 * Http请求文件块
 */
public class FilePart {
    /**
     * Name starts as "" and setName ignores null, so getName never returns null.
     */
    private String name = "";
    private byte[] data;

    public FilePart() {

    }

    /**
     * Data is stored as given, with no copy, and may be null.
     */
    public FilePart(String name, byte[] data) {
        setName(name);
        setData(data);
    }

    public String getName() {
        return name;
    }

    /**
     * Sets the filepart name for the parameter name in the HttpRequest
     * object.
     *
     * @param name the name to set for the file
     */
    public void setName(String name) {
        if (name != null)
            this.name = name;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

}
