/*
 * Exercises RuntimeCompiler end to end. Each compiled class implements Supplier, is instantiated
 * reflectively through call, and its result is checked. Other tests check the compiler's failure
 * messages for bad source and for source lacking the requested class.
 */
package ru.cymebex.compiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.function.Supplier;

import org.junit.Test;

public class RuntimeCompilerTest {

    private static Object call(Class<?> clazz) throws Exception {
        // Requires a no-argument constructor and a Supplier implementation, otherwise the cast or
        // instantiation throws.
        return ((Supplier<?>) clazz.getDeclaredConstructor().newInstance()).get();
    }

    @Test
    public void compilesAndLoadsClassesInTurn() throws Exception {
        var compiler = new RuntimeCompiler();
        var source = "package a.b;"
                + "public class Hello implements java.util.function.Supplier<String> {"
                + "    static class Inner { String name() { return \"inner\"; } }"
                + "    public String get() { return \"hello \" + new Inner().name(); }"
                + "}";
        Class<?> hello = compiler.compile(new SourceCode("a.b.Hello", source));
        assertEquals("a.b.Hello", hello.getName());

        // Recompiling the same name must yield a separate class: the new one returns "hello
        // changed" while the earlier hello class still returns "hello inner".
        Class<?> changed = compiler.compile(new SourceCode("a.b.Hello", source.replace("inner", "changed")));
        assertEquals("hello changed", call(changed));
        assertEquals("hello inner", call(hello));

        // A class in the default package is named by its simple name alone.
        Class<?> second = compiler.compile(new SourceCode("Second",
                "public class Second implements java.util.function.Supplier<Integer> {"
                + "    public Integer get() { return 6 * 7; }"
                + "}"));
        assertEquals(42, call(second));
    }

    @Test
    public void reportsJavacDiagnostics() {
        try {
            new RuntimeCompiler().compile(new SourceCode("Broken",
                    "public class Broken {\n int a = x;\n String b = 1;\n}"));
            fail();
        } catch (CompilationException e) {
            // Both errors must be reported, one per source line, in javac's "file:line: error:
            // message" form and separated by newlines.
            assertTrue(e.getMessage().startsWith("/Broken.java:2: error: cannot find symbol\n"));
            assertTrue(e.getMessage().contains("\n/Broken.java:3: error: incompatible types"));
        }
    }

    @Test
    public void refusesSourceWithoutTheNamedClass() throws Exception {
        try {
            // The source compiles, but no class named Missing is produced, so the failure arises
            // at loading and not at compilation.
            new RuntimeCompiler().compile(new SourceCode("Missing", "class Other {}"));
            fail();
        } catch (CompilationException e) {
            assertEquals("Unable to load compiled class", e.getMessage());
            // The load failure is wrapped, keeping the ClassNotFoundException as the cause.
            assertTrue(e.getCause() instanceof ClassNotFoundException);
        }
    }

}
