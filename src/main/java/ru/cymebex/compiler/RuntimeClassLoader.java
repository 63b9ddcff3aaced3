/*
 * Defines classes from in-memory bytecode. The constructor snapshots the file manager's
 * name-to-bytecode map. Under the standard delegation of loadClass, findClass runs after the
 * parent loader fails, and defines the named class from its stored bytes.
 */
package ru.cymebex.compiler;

import java.util.HashMap;
import java.util.Map;

public class RuntimeClassLoader extends ClassLoader {

    private final Map<String, CompiledFileBytecode> classes;

    public RuntimeClassLoader(ClassLoader parent, RuntimeFileManager fileManager) {
        super(parent);
        // Copying the entries means later additions to the file manager's map are not seen by this
        // loader.
        this.classes = new HashMap<>(fileManager.getClasses());
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        CompiledFileBytecode bytecode = classes.get(name);
        // Names that were not compiled into this snapshot fail here instead of being defined.
        if (bytecode == null)
            throw new ClassNotFoundException(name);
        byte[] bytes = bytecode.getBytes();
        return defineClass(name, bytes, 0, bytes.length);
    }

}
