/*
 * A request parameter whose name and value start as "" and ignore null in the setters, so neither
 * getter ever returns null.
 */
package lib.b.c;

/**
 * Http请求参数
 */
public class NameValuePair {
    private String name = "";
    private String value = "";

    public NameValuePair() {
    }

    public NameValuePair(String name, String value) {
        setName(name);
        setValue(value);
    }

    public void setName(String name) {
        if (name != null)
            this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setValue(String value) {
        if (value != null)
            this.value = value;
    }


    public String getValue() {
        return value;
    }
}
