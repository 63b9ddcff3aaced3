/*
 * Compiles one in-memory source unit with the JDK's system compiler and loads the resulting class.
 * Output goes through a single shared file manager, so bytecode from earlier compile calls stays
 * in its map.
 */
package ru.cymebex.compiler;

import java.util.Collections;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

public class RuntimeCompiler {

    private final RuntimeFileManager fileManager;
    private final JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();

    public RuntimeCompiler() {
        // getSystemJavaCompiler returns null on a runtime that ships without the compiler.
        if (compiler == null)
            throw new RuntimeException("System Java compiler is not available");
        // The null arguments select the default diagnostic listener, locale and charset.
        var standardFileManager = compiler.getStandardFileManager(null, null, null);
        fileManager = new RuntimeFileManager(standardFileManager);
    }

    public Class<?> compile(SourceCode sourceCode) throws CompilationException {
        var diagnostics = new DiagnosticCollector<Object>();
        // The nulls send extra compiler output to System.err and pass no options and no
        // annotation-processing class names.
        var task = compiler.getTask(null, fileManager, diagnostics, null, null,
                Collections.singletonList(sourceCode));
        // call returns false when compilation reports errors; the exception then carries every
        // diagnostic.
        if (!task.call())
            throw CompilationException.build(diagnostics);

        try {
            // The lookup uses the name given to SourceCode, so it must match the class's declared
            // fully qualified name, or loading fails.
            return fileManager.getClassLoader(null).loadClass(sourceCode.getClassName());
        } catch (ClassNotFoundException e) {
            throw new CompilationException("Unable to load compiled class", e);
        }
    }

}
