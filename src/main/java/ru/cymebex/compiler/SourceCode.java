package ru.cymebex.compiler;

import java.net.URI;
import java.util.Objects;

import javax.tools.SimpleJavaFileObject;

public class SourceCode extends SimpleJavaFileObject {

    private final String sourceCode;
    private final String className;

    /**
     * A null classname fails with NullPointerException at replace, before the source check runs.
     */
    public SourceCode(String classname, String sourceCode) {
        super(URI.create("string:///" + classname.replace('.', '/') + Kind.SOURCE.extension), Kind.SOURCE);
        this.sourceCode = Objects.requireNonNull(sourceCode, "sourceCode must not be null");
        this.className = classname;
    }

    @Override
    public CharSequence getCharContent(boolean ignoreEncodingErrors) {
        // The same text is returned on every call, whatever ignoreEncodingErrors is.
        return sourceCode;
    }

    public String getClassName() {
        return className;
    }

}
