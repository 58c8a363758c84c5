// Stand-in for Luban's CompressionPredicate: decides whether a path is compressed (false: it is passed on unchanged).
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
