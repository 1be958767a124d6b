/*
 * Rewrites every .class file under the directory given as the first argument, so that class
 * references starting with a prefix in MAP point to the mapped name instead. Each file is
 * overwritten in place. main builds an ASM Remapper over MAP and walks the tree. Each class is
 * piped from a ClassReader through a ClassRemapper into a ClassWriter, and the bytes are written
 * back. MAP is scanned in order and the first matching prefix wins, so a specific key must come
 * before a shorter key that also matches it, as ViewPager does before the general v4 view package.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * What AGP's Jetifier does for an AAR still compiled against the support library: rewrites its
 * android.support class references to their androidx (and material) names, in place.
 *   java -cp asm.jar:asm-commons.jar src/build/Jetify.java CLASSES_DIR
 */
public class Jetify {
    /** Support-library class or package prefix -> its androidx name (longest prefix first). */
    static final List<Map.Entry<String, String>> MAP = List.of(
            Map.entry("android/support/annotation/", "androidx/annotation/"),
            Map.entry("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
            Map.entry("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
            Map.entry("android/support/v4/view/animation/", "androidx/interpolator/view/animation/"),
            Map.entry("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
            Map.entry("android/support/v4/view/", "androidx/core/view/"),
            Map.entry("android/support/v4/content/", "androidx/core/content/"),
            Map.entry("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
            Map.entry("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"));

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // First match wins: for "android/support/v4/view/ViewPager$OnPageChangeListener"
                // the ViewPager entry matches before the v4/view/ entry, giving
                // "androidx/viewpager/widget/ViewPager$OnPageChangeListener".
                for (Map.Entry<String, String> e : MAP) {
                    if (name.startsWith(e.getKey())) {
                        // The rest of the name after the prefix is kept, so nested classes and
                        // subpackages carry over: "android/support/annotation/NonNull" becomes
                        // "androidx/annotation/NonNull".
                        return e.getValue() + name.substring(e.getKey().length());
                    }
                }
                // Names matching no prefix, including every non-support class, are returned
                // unchanged.
                return name;
            }
        };
        // try-with-resources closes the directory stream that Files.walk keeps open; with no
        // argument, args[0] throws before anything is read.
        try (Stream<Path> files = Files.walk(Path.of(args[0]))) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                // Flags 0 means the writer recomputes neither stack sizes nor frames; it writes
                // what the remapped reader events carry.
                ClassWriter out = new ClassWriter(0);
                new ClassReader(Files.readAllBytes(f)).accept(new ClassRemapper(out, remapper), 0);
                // Replaces the original file's bytes with the remapped class.
                Files.write(f, out.toByteArray());
            }
        }
    }
}
