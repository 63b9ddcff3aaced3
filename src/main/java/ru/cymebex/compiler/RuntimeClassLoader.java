package ru.cymebex.compiler;

public class RuntimeClassLoader extends ClassLoader {

    private final RuntimeFileManager fileManager;

    public RuntimeClassLoader(ClassLoader parent, RuntimeFileManager fileManager) {
        super(parent);
        this.fileManager = fileManager;
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        CompiledFileBytecode bytecode = fileManager.getClasses().get(name);
        if (bytecode == null)
            throw new ClassNotFoundException(name);
        byte[] bytes = bytecode.getBytes();
        return defineClass(name, bytes, 0, bytes.length);
    }

}
