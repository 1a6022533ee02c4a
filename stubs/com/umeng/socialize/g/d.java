/* Stand-in for the Umeng social SDK's obfuscated image media: a local file. */
package com.umeng.socialize.g;

import java.io.File;

public class d extends f {
    private final File file;

    public d(File file) {
        super(null, null);
        this.file = file;
    }

    public File i() {
        return file;
    }
}
