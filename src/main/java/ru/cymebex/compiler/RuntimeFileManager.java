/*
 * File manager that keeps compiler output in memory instead of writing class files. Each class the
 * compiler emits is stored by name in a shared map. A fresh class loader is created on every
 * output, and that loader is what callers get.
 */
package ru.cymebex.compiler;

import java.util.Hashtable;
import java.util.Map;

import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaFileManager;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;

public class RuntimeFileManager extends ForwardingJavaFileManager<JavaFileManager> {

    private ClassLoader loader;
    /**
     * Hashtable is synchronized and rejects null keys and values.
     */
    private final Map<String, CompiledFileBytecode> classes = new Hashtable<String, CompiledFileBytecode>();

    public RuntimeFileManager(StandardJavaFileManager standardManager) {
        super(standardManager);
        // The loader receives this manager together with the parent loader.
        loader = new RuntimeClassLoader(getClass().getClassLoader(), this);
    }

    @Override
    public ClassLoader getClassLoader(Location location) {
        return loader;
    }

    @Override
    public JavaFileObject getJavaFileForOutput(Location location, String className, JavaFileObject.Kind kind, FileObject sibling) {
        // A class name that is emitted again replaces the earlier entry.
        CompiledFileBytecode bytecode = new CompiledFileBytecode(className, kind);
        classes.put(className, bytecode);
        // The loader is rebuilt so that getClassLoader, called after compilation, returns one
        // created after the latest output was registered.
        loader = new RuntimeClassLoader(getClass().getClassLoader(), this);
        return bytecode;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, CompiledFileBytecode> getClasses() {
        return classes;
    }

}
