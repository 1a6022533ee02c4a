package lib.b.c;

/**
 * A single name/value header; both fields start as "" and null setters leave them unchanged, so
 * neither getter returns null.
 */
public class Header {
    private String name = "";
    private String value = "";


    public Header(String name, String value) {
        setName(name);
        setValue(value);
    }


    public String getName() {
        return name;
    }

    /**
     * Set the header name. It will never be null.
     *
     * @param name the header name to set, null leaves the name unchanged
     */
    public void setName(String name) {
        if (name != null)
            this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        if (value != null)
            this.value = value;
    }

}
