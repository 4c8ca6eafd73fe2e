// Stand-in for net.minecraft.util.Identifier (Yarn Identifier), written for this project.
package net.minecraft;

public class class_2960 {
    private final String namespace, path;

    /**
     * Any strings are accepted here, whereas the game's Identifier rejects invalid namespace or
     * path characters with InvalidIdentifierException.
     */
    public class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return namespace.hashCode() * 31 + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
