/*
 * Finds class names under the given packages on the context class loader, from both exploded
 * directories and jar files. scanClasses gathers names through scanDir or scanJar into one ordered
 * set, then loads each class without initialising it and drops those that fail. scanEnumClassMap
 * builds on it to export every scanned enum as nested maps of constant properties, keyed by the
 * enum's simple name.
 */
package com.selderen.utils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 类路径包扫描（目录与 jar）
 */
public class PackageUtils {

    /** 递归扫描包及子包下的类 */
    public static Set<Class<?>> scanClasses(String... packages) {
        // Default is recursive, so subpackages are included.
        return scanClasses(true, packages);
    }

    /** 扫描包下的类，recursive=false 时只取包本身、不含子包；加载失败的类跳过 */
    public static Set<Class<?>> scanClasses(boolean recursive, String... packages) {
        // A LinkedHashSet removes names found in several roots and keeps discovery order.
        Set<String> names = new LinkedHashSet<>();
        // The context class loader is used both to find resources and to load the classes, so both
        // steps see the same classpath.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (String pkg : packages) {
            // Null or empty package names are ignored.
            if (pkg == null || pkg.isEmpty()) continue;
            String path = pkg.replace('.', '/');
            try {
                // getResources returns every classpath root holding this package, so one package
                // split over several directories or jars is fully covered.
                Enumeration<URL> urls = loader.getResources(path);
                while (urls.hasMoreElements()) {
                    URL url = urls.nextElement();
                    if ("file".equals(url.getProtocol())) {
                        // URL paths are percent-encoded; decoding turns "%20" back into a space so
                        // the directory can be found.
                        File dir = new File(URLDecoder.decode(url.getFile(), StandardCharsets.UTF_8.name()));
                        scanDir(dir, pkg, recursive, names);
                    } else if ("jar".equals(url.getProtocol())) {
                        URLConnection conn = url.openConnection();
                        if (conn instanceof JarURLConnection) {
                            // Scans entries of the whole jar under the package prefix; URLs with
                            // other protocols are ignored.
                            scanJar(((JarURLConnection) conn).getJarFile(), path, recursive, names);
                        }
                    }
                }
            } catch (IOException e) {
                // An I/O failure stops the whole scan rather than returning a partial set.
                throw new RuntimeException("扫描包失败: " + pkg, e);
            }
        }
        Set<Class<?>> classes = new LinkedHashSet<>();
        for (String name : names) {
            try {
                // initialize=false loads the class without running its static initialiser.
                classes.add(Class.forName(name, false, loader));
            } catch (Throwable ignored) {
                // 加载失败的类跳过
            }
        }
        return classes;
    }

    private static void scanDir(File dir, String pkg, boolean recursive, Set<String> names) {
        File[] files = dir.listFiles();
        // listFiles gives null when the path is not a readable directory.
        if (files == null) return;
        for (File f : files) {
            String name = f.getName();
            if (f.isDirectory()) {
                // Each subdirectory extends the package name, for example folder "dao" under
                // "com.x" becomes "com.x.dao".
                if (recursive) scanDir(f, pkg + "." + name, true, names);
            } else if (name.endsWith(".class") && !name.contains("-")) {
                // Removes the 6-character ".class" suffix, so Foo.class becomes pkg.Foo.
                names.add(pkg + "." + name.substring(0, name.length() - 6));
            }
        }
    }

    private static void scanJar(JarFile jar, String path, boolean recursive, Set<String> names) {
        // The trailing slash stops "com/ab" from also matching "com/abc".
        String prefix = path + "/";
        Enumeration<JarEntry> entries = jar.entries();
        while (entries.hasMoreElements()) {
            String name = entries.nextElement().getName();
            if (!name.startsWith(prefix) || !name.endsWith(".class") || name.contains("-")) continue;
            // Without recursion, an entry with another '/' after the prefix is in a subpackage and
            // is skipped.
            if (!recursive && name.indexOf('/', prefix.length()) >= 0) continue;
            // For example, "com/x/Foo.class" becomes "com.x.Foo".
            names.add(name.substring(0, name.length() - 6).replace('/', '.'));
        }
    }

    /**
     * 枚举扫描：枚举简单名 -> (常量名 -> 属性)，属性含 name、ordinal、枚举的全部非静态字段，
     * 以及常量上的 @Intro 值（键 intro）
     */
    public static Map<String, Map<String, Map<String, Object>>> scanEnumClassMap(String[] packages) {
        Map<String, Map<String, Map<String, Object>>> result = new LinkedHashMap<>();
        for (Class<?> clazz : scanClasses(packages)) {
            if (!clazz.isEnum()) continue;
            Map<String, Map<String, Object>> constants = new LinkedHashMap<>();
            Object[] values;
            try {
                // Classes were loaded uninitialised, so this call runs the enum's static
                // initialiser; an enum whose initialiser fails is left out.
                values = clazz.getEnumConstants();
            } catch (Throwable e) {
                continue;
            }
            for (Object o : values) {
                Enum<?> e = (Enum<?>) o;
                Map<String, Object> attrs = new LinkedHashMap<>();
                attrs.put("name", e.name());
                attrs.put("ordinal", e.ordinal());
                // Reads the enum class's own instance fields; enum constants are static, so they
                // are skipped, and fields of a constant-specific body are not read.
                for (Field f : clazz.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                    try {
                        f.setAccessible(true);
                        // A field named name or ordinal overwrites the entries set above.
                        attrs.put(f.getName(), f.get(e));
                    } catch (Exception ignored) {
                        // 无法读取的字段跳过
                    }
                }
                try {
                    // Each enum constant is a public static field of the same name, which is where
                    // an @Intro on the constant is found.
                    Intro intro = clazz.getField(e.name()).getAnnotation(Intro.class);
                    if (intro != null) attrs.put("intro", intro.value());
                } catch (NoSuchFieldException ignored) {
                    // 常量必有同名字段
                }
                constants.put(e.name(), attrs);
            }
            // Keyed by simple name, so a later enum with the same simple name in another package
            // replaces an earlier one.
            result.put(clazz.getSimpleName(), constants);
        }
        return result;
    }
}
