/*
 * Exception for a failed runtime compilation; build joins the text of each collected compiler
 * diagnostic into one message, one diagnostic per line.
 */
package ru.cymebex.compiler;

import java.util.StringJoiner;

import javax.tools.DiagnosticCollector;

public class CompilationException extends Exception {

    private CompilationException(String message) {
        super(message);
    }

    public CompilationException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * An empty collector yields an empty message.
     */
    public static CompilationException build(DiagnosticCollector<?> diagnostics) {
        StringJoiner message = new StringJoiner("\n");
        diagnostics.getDiagnostics().forEach(diagnostic -> message.add(diagnostic.toString()));
        return new CompilationException(message.toString());
    }
}
