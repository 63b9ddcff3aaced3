/*
 * Holds one compiled output in memory. The compiler writes bytecode into the stream returned by
 * openOutputStream, and getBytes later copies out what was written.
 */
package ru.cymebex.compiler;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URI;

import javax.tools.SimpleJavaFileObject;

public class CompiledFileBytecode extends SimpleJavaFileObject {

    private final ByteArrayOutputStream bytecode = new ByteArrayOutputStream();

    public CompiledFileBytecode(String className, Kind kind) {
        super(URI.create("bytes:///" + className.replace('.', '/') + kind.extension), kind);
    }

    @Override
    public OutputStream openOutputStream() {
        // Every call returns the same buffer, so bytes from repeated opens accumulate rather than
        // replace each other.
        return bytecode;
    }

    public byte[] getBytes() {
        return bytecode.toByteArray();
    }

}
